/*
 * Holds a message and a nested ReturnObject carrying a tick string, each through plain get/set
 * pairs that do no checks.
 */
package com.lorvelia.tubroker.bean;

public class TestBean {

    private String message;
    private ReturnObject returnObject;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ReturnObject getReturnObject() {
        return this.returnObject;
    }

    public void setReturnObject(ReturnObject returnObject) {
        this.returnObject = returnObject;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing TestBean, as in bean.new
     * ReturnObject().
     */
    public class ReturnObject {

        private String tick;

        public String getTick() {
            return this.tick;
        }

        public void setTick(String tick) {
            this.tick = tick;
        }
    }
}
