package com.aliyun.common.httpfinal;
// Stand-in for the Aliyun short-video module's HTTP setup: nothing to set up on this host.

public class QupaiHttpFinal {
    private static final QupaiHttpFinal instance = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() { return instance; }

    public void initOkHttpFinal() { }
}
