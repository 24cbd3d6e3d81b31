package com.common.network.basebean;

/**
 * 接口返回的基本数据结构 {code, message, data, errors}
 */
public class BaseBean {
    private int code;
    private String message;
    private Object data;
    private Errors errors;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Errors getErrors() {
        return errors;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    /**
     * 业务错误
     */
    public static class Errors {
        private int code;
        private String message;
        private Object validationError;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Object getValidationError() {
            return validationError;
        }

        public void setValidationError(Object validationError) {
            this.validationError = validationError;
        }
    }
}
