#!/usr/bin/env bash
# Explodes the served AARs onto the class path and makes R with Debian's aapt.
# $1: the build directory. Main AARs go to classes/, test-only AARs to test-classes/.
set -euo pipefail
out="$1"; base="$(cd "$(dirname "$0")" && pwd)"
x="$out/aar/x"; mkdir -p "$x" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=(); pkgs="com.lorvelia.tburiedpoint:torvario.tbs.tencent.com.torvario"
explode() { # aar, classes dir
  local name dir; name="$(basename "$1" .aar)"; dir="$x/$name"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; }
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
}
for a in "$out"/aar/main/*.aar; do
  explode "$a" "$out/classes"; pkgs="$pkgs:$pkg"
  case "$pkg" in androidx.*) ;; *) [ -d "$x/$(basename "$a" .aar)/res" ] && res+=(-S "$x/$(basename "$a" .aar)/res") ;; esac
done
for a in "$out"/aar/test/*.aar; do
  [ -f "$out/aar/main/$(basename "$a")" ] || explode "$a" "$out/test-classes"
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
