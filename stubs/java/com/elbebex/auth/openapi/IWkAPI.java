// Stands in for com.elbebex.auth's openapi.IWkAPI: a handle on the sign-in service, released when done.
package com.elbebex.auth.openapi;

public interface IWkAPI {

    void onRelease();
}
