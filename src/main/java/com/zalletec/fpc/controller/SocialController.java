package com.zalletec.fpc.controller;

public class SocialController {
    /**
     * invoke by social button click
     */
    public void onSocialButtonClick() {
    }
}
