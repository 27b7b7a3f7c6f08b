/* Stand-in for Fast Android Networking's listener (see AndroidNetworking): the answer parsed by Gson. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
