package torvario.tbs.tencent.com.torvario;

/**
 * TorvaRioMainActivity 的参数: 其 intent 的 "data" 里 "screenorientation" 取 eTORVARIO_SCREENDIR 的序号.
 */
public class TorvaRio {
    public enum eTORVARIO_SCREENDIR {
        eTORVARIO_SCREENDIR_PORTRAIT,
        eTORVARIO_SCREENDIR_LANDSCAPE
    }
}
