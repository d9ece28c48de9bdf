package com.zalletec.fpc;

public class BuildConst {
    // hard coded application namespace
    public static final String APP_NAMESPACE = "beta.needslab.fcp.ad";
}
