/*
 * Holds the outcome of one HTTP exchange as plain mutable fields, each with a getter and setter
 * and no checks or defaults. HttpUtil creates it: httpGetBytes fills the code, message, content
 * type, content length and raw bytes, while httpGet and post fill the code, message and body. It
 * implements Serializable.
 */
package com.welvolor.util;

import java.io.Serializable;

/**
 * HTTP response data object. Contains HTTP response code, and description/message.
 * 
 */
public class HttpResponse implements Serializable {

    private static final long serialVersionUID = -3076330384506328209L;

    // HTTP return code
    private int code;
    
    // HTTP return message
    private String message;
    
    // HTTP return content type
    private String contentType;
    
    // Content length (in bytes)
    private int contentLength;
    
    // HTTP return body
    private String body;
    
    // Raw bytes
    private byte[] rawBytes;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getContentLength() {
        return contentLength;
    }

    /**
     * httpGetBytes stores the connection's reported length here, which is -1 when the server gives
     * none.
     */
    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    /**
     * Keeps the given array itself, so later changes to that array show through getRawBytes.
     */
    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    @Override
    public String toString() {
        // Shows only code and message; body and bytes are left out, e.g. "HttpResponse: 200 [OK]".
        return "HttpResponse: " + this.code + " [" + this.message + "]";
    }
}
