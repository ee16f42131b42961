// Stand-in for the com.zeus ad, pay and platform SDK, which no registry serves.
package com.zeus.sdk;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String message);
}
