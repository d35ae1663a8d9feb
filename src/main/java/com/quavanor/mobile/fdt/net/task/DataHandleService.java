/*
 * Performs one blocking request. It first checks connectivity and arguments, then builds a
 * protobuf request from the params and sends it through SocketConnection to a fixed endpoint with
 * that class's default timeouts. It parses the reply with the parser the params supply. When no
 * result comes out, it instantiates the params' default result class instead, and any result gets
 * the params attached. A NetException passes through unchanged, and other failures in the exchange
 * become NetConnectionException.
 */
package com.quavanor.mobile.fdt.net.task;

import android.content.Context;
import android.text.TextUtils;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.gray.FDTNetManager;
import com.quavanor.mobile.fdt.net.exception.NetArgumentException;
import com.quavanor.mobile.fdt.net.exception.NetConnectionException;
import com.quavanor.mobile.fdt.net.exception.NetException;
import com.quavanor.mobile.fdt.net.exception.NoNetException;
import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.net.result.IResult;
import com.quavanor.mobile.fdt.net.util.Log;
import com.quavanor.mobile.fdt.util.Utils;

public class DataHandleService {

    private static final String TAG = "DataHandleService";
    private FDTNetManager mConn;

    private final Context mContext;

    public DataHandleService(Context context) {
        mConn = new FDTNetManager(context);
        mContext = context;
    }

    public IResult getResultByParams(IParams params, String host, String encoding, int timeout) 
            throws NetException {
        // Connectivity is checked first, so an offline device reports NoNetException even when the
        // arguments are invalid.
        if (!Utils.isNetEnabled(mContext)) {
            throw new NoNetException();
        }
        if (params == null || TextUtils.isEmpty(host)) {
            Log.e(TAG, "params or host is null. params: " + params + ", host: " + host);
            throw new NetArgumentException("params or host must not be null.");
        }

        IResult result = null;

        // Built outside the try, so an exception from the conversion is not wrapped into
        // NetConnectionException.
        FangDianTongProtoc.FangDianTongPb pb_request = params.params2FangDianTongPb();
        try {
            //解析  返回的二进制数据 转成pb_reponse 对象.
            FangDianTongProtoc.FangDianTongPb pb_response = (FangDianTongProtoc.FangDianTongPb) SocketConnection.excute(pb_request,
                    "api.service.example", 20301);
            IParser parser = params.getPbParser();
            // A null reply or a missing parser leaves result null and falls through to the default
            // result class.
            if (pb_response != null && parser != null) {
                result = parser.parserPB(pb_response);
            }
        } catch (NetException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new NetConnectionException();
        }

        // 必须保证result的对象不为null
        if (result == null) {
            try {
                // This needs an accessible no-argument constructor; any failure is only printed,
                // so the method can still return null.
                result = (IResult) params.getDefaultResultClass().newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result != null) {
            // Attaching the params lets result handlers know which request produced the result.
            result.setRequestParams(params);
        }

        return result;
    }
}
