/*
 * Builds a multipart/form-data body in memory: getBody writes each getParams entry as a text part,
 * then each getByteData entry as a file part, then the closing boundary. getBodyContentType
 * advertises the same boundary. Subclasses supply the content by overriding getParams and
 * getByteData. The response is passed to the listener unparsed, with a cache entry taken from its
 * headers.
 */
package com.zallario.advocatesapp.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart/form-data request: the getParams() values go as text parts and the getByteData()
 * entries as file parts. The raw NetworkResponse is handed to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * The boundary is fixed when the request is created, so the header and every separator in the
     * body use the same string.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        // The base Request keeps only the error listener, so the success listener is stored here
        // for deliverResponse.
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            // text parts
            Map<String, String> params = getParams();
            // With no params and no file parts, the body is only the closing line
            // "--apiclient-<millis>--\r\n".
            if (params != null && params.size() > 0) {
                // Values are encoded with getParamsEncoding (UTF-8 by default in Volley). Names
                // and headers go through writeBytes, which keeps only the low byte of each char,
                // so they must be ASCII.
                textParse(dos, params, getParamsEncoding());
            }

            // file parts
            Map<String, DataPart> data = getByteData();
            if (data != null && data.size() > 0) {
                dataParse(dos, data);
            }

            // closing boundary
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The file parts, by part name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Override this to add file parts; null or an empty map writes none.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on the main thread with the NetworkResponse returned unchanged by
        // parseNetworkResponse.
        mListener.onResponse(response);
    }

    private void textParse(DataOutputStream dataOutputStream, Map<String, String> params, String encoding) throws IOException {
        // Parts follow the map's iteration order; use a LinkedHashMap if the server cares about
        // order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buildTextPart(dataOutputStream, entry.getKey(), entry.getValue(), encoding);
        }
    }

    private void dataParse(DataOutputStream dataOutputStream, Map<String, DataPart> data) throws IOException {
        for (Map.Entry<String, DataPart> entry : data.entrySet()) {
            buildDataPart(dataOutputStream, entry.getValue(), entry.getKey());
        }
    }

    private void buildTextPart(DataOutputStream dataOutputStream, String parameterName, String parameterValue, String encoding) throws IOException {
        // For name "id" and value "7", this method writes "--B\r\nContent-Disposition: form-data;
        // name=\"id\"\r\n\r\n7\r\n", where B is the boundary.
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + parameterName + "\"" + lineEnd);
        dataOutputStream.writeBytes(lineEnd);
        // A null value throws NullPointerException here.
        dataOutputStream.write(parameterValue.getBytes(encoding));
        dataOutputStream.writeBytes(lineEnd);
    }

    private void buildDataPart(DataOutputStream dataOutputStream, DataPart dataFile, String inputName) throws IOException {
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" +
                inputName + "\"; filename=\"" + dataFile.getFileName() + "\"" + lineEnd);
        dataOutputStream.writeBytes("Content-Type: " + dataFile.getType() + lineEnd);
        dataOutputStream.writeBytes(lineEnd);
        // The bytes are written raw, with no transfer encoding; the blank line written before them
        // ends the part's headers.
        dataOutputStream.write(dataFile.getContent());
        dataOutputStream.writeBytes(lineEnd);
    }

    /**
     * One file part: its file name, its bytes and its content type.
     */
    public class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        /**
         * DataPart is an inner class, so it is created from a request instance, as in request.new
         * DataPart(name, bytes, mimeType).
         */
        public DataPart(String name, byte[] data, String mimeType) {
            fileName = name;
            content = data;
            type = mimeType;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
