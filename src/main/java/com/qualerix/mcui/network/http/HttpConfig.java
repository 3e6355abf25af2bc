/*
 * Holds the HTTP client settings: a logging switch, an SSL mode string and four timeouts in
 * seconds, defaulting to 15 for connect, write and read and 20 for the whole call. Values are set
 * either through the setters or through the fluent builder, which writes straight into one
 * instance and hands that same instance back from build.
 */
package com.qualerix.mcui.network.http;

// HTTP 配置项
public class HttpConfig {
    /**
     * Off by default; HttpRequest checks it before most of its debug and warning logs.
     */
    private boolean openLog;
    private String sslType = "default"; // 是否使用信任全部

    // HttpRequest 配置
    private int connectTimeout = 15;    //秒
    private int writeTimeout = 15;      //秒
    private int readTimeout = 15;       //秒
    /**
     * Covers the whole call rather than one phase; its default of 20 is larger than each 15-second
     * phase limit.
     */
    private int callTimeout = 20;       //秒

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setSslType(String sslType) {
        this.sslType = sslType;
    }

    public static HttpConfigBuilder builder() {
        return new HttpConfigBuilder();
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }


    public String getSslType() {
        return sslType;
    }

    public static final class HttpConfigBuilder {
        /**
         * Every builder method mutates this one object, and build returns it without copying, so
         * chaining more builder calls after build still changes the config already handed out.
         */
        private HttpConfig httpConfig = new HttpConfig();

        private HttpConfigBuilder() {
        }

        // 日志开关
        public HttpConfigBuilder openLog(boolean openLog) {
            this.httpConfig.setOpenLog(openLog);
            return this;
        }

        //写入超时时间 秒
        public HttpConfigBuilder writeTimeout(int writeTimeout) {
            httpConfig.setWriteTimeout(writeTimeout);
            return this;
        }

        public HttpConfigBuilder sslType(String sslType) {
            httpConfig.setSslType(sslType);
            return this;
        }

        //从服务器读取数据的超时时间 秒
        public HttpConfigBuilder readTimeout(int readTimeout) {
            httpConfig.setReadTimeout(readTimeout);
            return this;
        }

        //连接超时时间 秒
        public HttpConfigBuilder connectTimeout(int connectTimeout) {
            httpConfig.setConnectTimeout(connectTimeout);
            return this;
        }

        //任务超时时间 秒
        public HttpConfigBuilder callTimeout(int callTimeout) {
            httpConfig.setCallTimeout(callTimeout);
            return this;
        }

        public HttpConfig build() {
            return httpConfig;
        }
    }
}
