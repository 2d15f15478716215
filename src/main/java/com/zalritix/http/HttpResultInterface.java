/*
 * Callback hooks for one request's start, error, success and finish.
 */
package com.zalritix.http;

import com.zalritix.bean.BaseBean;

public interface HttpResultInterface {

    void onRequestStart();

    void onRequestError(Throwable e);

    void onRequestFinished();

    void onRequestSuccess(BaseBean result);

}
