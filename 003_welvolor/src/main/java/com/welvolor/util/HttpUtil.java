package com.welvolor.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * HTTP utility methods.
 * 
 */
public class HttpUtil {

    // This class must not be instantiated
    private HttpUtil() {}
    
    public static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";
    
    /**
     * Get raw byte array from HTTP response. When strictLength is `true`, an exception is thrown
     * if the `Content-Length` header does not MATCH the actual content length. The
     * `Content-Length` header can be wrong, and current implementation is acceptable when
     * strictLength is set to `false`.
     * 
     * @param url
     * @param strictLength
     * @return
     * @throws Exception
     */
    public static HttpResponse httpGetBytes(String url, boolean strictLength)
            throws Exception {
        
        HttpURLConnection conn = null;

        HttpResponse httpResponse = new HttpResponse();
        try {
            URL urlConn = new URL(url);
            conn = (HttpURLConnection) urlConn.openConnection();
            conn.setRequestMethod("GET");

            // Determine the content length
            int contentLength = conn.getContentLength();
            // getContentLength already sends the request and waits for the headers. It returns -1
            // when the length is unknown.
            System.out.println("contentLength=" + contentLength);
            
            httpResponse.setCode(conn.getResponseCode());
            httpResponse.setMessage(conn.getResponseMessage());
            httpResponse.setContentType(conn.getContentType());
            httpResponse.setContentLength(contentLength);

            /*
             * Regardless of the correctness of Content-Length, we are going to either get 
             * the exact amount specified by the header, or all that be read until the end
             * of stream is reached.
             */
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int totalBytesRead = 0;
            // A length of -1 reads until end of stream. Otherwise reading stops at the stated
            // length, even if more bytes follow. For a length of 10000, the reads ask for 8192 and
            // then 1808 bytes.
            while (contentLength < 0 || totalBytesRead < contentLength) {
                int toRead = contentLength < 0
                        ? buffer.length
                        : Math.min(buffer.length, contentLength - totalBytesRead);
                int bytesRead = bis.read(buffer, 0, toRead);
                if (bytesRead == -1) {
                    break;
                }
                baos.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;
            }
            bis.close();
            byte[] data = baos.toByteArray();
            
            // An unknown length is never checked. A short stream throws only when strictLength is
            // set; without it the partial data is returned.
            if (strictLength && contentLength >= 0 && (totalBytesRead != contentLength)) {
                 throw new IOException("Only read " + totalBytesRead + " bytes; Expected " + contentLength + " bytes");
            }

            httpResponse.setRawBytes(data);
            return httpResponse;

        } finally {
            // This runs on every exit, including when getInputStream throws for an error status.
            // The code is already recorded by then, but the exception still propagates.
            if (conn != null) {
                try {
                    conn.disconnect();
                    conn = null;
                } catch (Exception e) {}
            }
        }
    }
    
    /**
     * Perform an HTTP GET request.
     * 
     * @param url
     * @param contentType
     * @param keepNewlines
     * @return
     * @throws Exception
     */
    public static HttpResponse httpGet(String url, String contentType, boolean keepNewlines)
            throws Exception {
        
        HttpURLConnection conn = null;

        HttpResponse httpResponse = new HttpResponse();
        try {
            URL urlConn = new URL(url);
            conn = (HttpURLConnection) urlConn.openConnection();
            conn.setRequestMethod("GET");
            if (StringUtil.isNotEmpty(contentType)) {
                conn.setRequestProperty("Content-Type", contentType);
            }

            // The status is read first, so code and message are kept even when the body cannot be
            // read.
            httpResponse.setCode(conn.getResponseCode());
            httpResponse.setMessage(conn.getResponseMessage());

            try {
                StringBuilder sb = new StringBuilder();

                // The body is decoded with the platform default charset, not the charset named in
                // the response.
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    // readLine strips each line ending. With keepNewlines every line gets CRLF,
                    // including the last; without it the lines run together.
                    if (keepNewlines) {
                        sb.append("\r\n");
                    }
                }
                br.close();

                httpResponse.setBody(sb.toString());

            } catch (Exception e) {
                // A read failure, including one caused by an error status, is only printed. The
                // body stays null while code and message are kept.
                e.printStackTrace();
            }

        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                    conn = null;
                } catch (Exception e) {}
            }
        }
        return httpResponse;
    }

    /**
     * Perform an HTTP GET request. Do not keep newlines for contents returned.
     * 
     * @deprecated
     * @param url
     * @return
     * @throws Exception
     */
    @Deprecated
    public static String get(String url) throws Exception {
        return get(url, false);
    }

    /**
     * Perform an HTTP GET request.
     * 
     * @deprecated
     * @param url
     * @param keepNewlines
     * @return
     * @throws Exception
     */
    @Deprecated
    public static String get(String url, boolean keepNewlines) throws Exception {
        HttpResponse httpResponse = httpGet(url, null, keepNewlines);
        // Returns null when httpGet could not read the body.
        return httpResponse == null ? null : httpResponse.getBody();
    }
    
    /**
     * Posting value to the specified URL
     * 
     * @param url
     * @param body
     * @param contentType
     * @param params
     * @param useFixedStreamLength
     * @return
     * @throws Exception
     */
    public static HttpResponse post(String url, String body, String contentType,
            List<NameValuePair> params, boolean useFixedStreamLength) throws Exception {
        
        if (body == null) {
            body = "";
        }
        
        // getBytes uses the platform default charset. A null body is sent as zero bytes.
        return post(url, body.getBytes(), contentType, params, useFixedStreamLength);
    }

    /**
     * Posting value to the specified URL
     * 
     * @param url
     * @param body
     * @param contentType
     * @param params
     * @param useFixedStreamLength
     * @return
     * @throws Exception
     */
    public static HttpResponse post(String url, byte[] body, String contentType,
            List<NameValuePair> params, boolean useFixedStreamLength) throws Exception {
        System.out.println("post to [" + url + "]");
        if (StringUtil.isEmpty(url)) {
            throw new Exception("Cannot post. Empty URL!");
        }
        // The scheme check is case sensitive and accepts only http and https.
        boolean isSecure = url.startsWith("https://");
        if (!(isSecure) && !url.startsWith("http://")) {
            throw new Exception("Invalid URL! [" + url + "]");
        }
        
        HttpURLConnection conn = null;
        DataOutputStream wr = null;

        HttpResponse httpResponse;
        try {
            URL urlConn = new URL(url);
            
            // Create connection
            conn = (HttpURLConnection) urlConn.openConnection();
            conn.setRequestMethod("POST");
            if (StringUtil.isNotEmpty(contentType)) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            if (params != null) {
                // These are applied after Content-Type, so a param with that name replaces it. A
                // later param replaces an earlier one with the same name.
                for (NameValuePair param : params) {
                    conn.setRequestProperty(param.getName(), param.getValue());
                }
            }
            System.out.println("Request Properties=" + conn.getRequestProperties());
            
            if (body == null) {
                body = new byte[0];
            }
            
            if (useFixedStreamLength) {
                // This must be set before getOutputStream. The length is the byte count of the
                // body, so exactly that many bytes have to be written.
                conn.setFixedLengthStreamingMode(body.length);
            }
            conn.setDoOutput(true);
            
            // Send request
            wr = new DataOutputStream(conn.getOutputStream());
            wr.write(body);
            wr.flush();
            wr.close();
            wr = null;
            
            // Get Response
            httpResponse = new HttpResponse();
            httpResponse.setCode(conn.getResponseCode());
            httpResponse.setMessage(conn.getResponseMessage());
            
            StringBuffer strResp = new StringBuffer();
            BufferedReader rd = null;
            try {
                rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while((line = rd.readLine()) != null) {
                    strResp.append(line);
                }
            } catch(Exception e) {
                // On a read failure, error status included, the body becomes an empty string,
                // whereas httpGet leaves it null.
                e.printStackTrace();
            } finally {
                if (rd != null) {
                    try {
                        rd.close();
                    } catch(Exception e) {}
                    rd = null;
                }
            }
            
            httpResponse.setBody(strResp.toString());
            
        } finally {
            try {
                // conn is null when the URL or connection could not be created. The exception this
                // causes is swallowed, so the original one propagates.
                conn.disconnect();
                conn = null;
            } catch (Exception e) {}
        }

        return httpResponse;
    }
    
    /**
     * Post XML request. Neither the URL nor the XML may be empty.
     * 
     * @param url
     * @param body
     * @return
     * @throws Exception
     */
    public static String[] postXml(String url, String body) throws Exception {
        System.out.println("postXml to [" + url + "]");
        System.out.println("xml=[" + body + "]");
        if (StringUtil.isEmpty(url)) {
            throw new Exception("Cannot post. Empty URL inptu!");
        }
        if (StringUtil.isEmpty(body)) {
            throw new Exception("Cannot post. Empty XML!");
        }
        
        URL urlConn = new URL(url);
        
        // Create connection
        HttpURLConnection conn = (HttpURLConnection) urlConn.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml");
        conn.setDoOutput(true);
        
        int code;
        try {
            // Send request
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(body.getBytes("UTF-8"));
            wr.flush();
            wr.close();
            
            // Get Response
            code = conn.getResponseCode();
        } catch (IOException e) {
            // Disconnecting releases the connection and its streams before the error goes up.
            conn.disconnect();
            throw e;
        }
        System.out.println("Response Code: " + code);
        
        // Read from the connection
        StringBuffer strResp = new StringBuffer();
        BufferedReader rd = null;
        try {
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while((line = rd.readLine()) != null) {
                strResp.append(line);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch(Exception e) {
                    e.printStackTrace();
                }
                rd = null;
            }
        }
        
        try {
            conn.disconnect();
            conn = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Element 0 holds the status code as text and element 1 the body with line endings
        // removed. The body is empty when it could not be read.
        String[] results = new String[2];
        results[0] = String.valueOf(code);
        results[1] = strResp.toString();
        return results;
    }
    
    /**
     * Download file and storing to specified file
     * 
     * @param url
     * @param outputFile
     * @throws IOException
     */
    public static void downloadFile(String url, File outputFile) throws IOException {
        
        URL urlConn = new URL(url);
        
        // Open connection to the file
        HttpURLConnection conn = (HttpURLConnection) urlConn.openConnection();

        // Response code given by server.
        // It should be HttpURLConnection.HTTP_OK=200 to start download
        int responseCode = conn.getResponseCode();

        // Any other status throws, and outputFile is not touched.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String fileName = "";
            String disposition = conn.getHeaderField("Content-Disposition");
            String contentType = conn.getContentType();
            int contentLength = conn.getContentLength();

            if (disposition != null) {
                // Extract file name from disposition header field
                int index = disposition.indexOf("filename=");
                if (index > 0) {
                    // The 10 skips the nine chars of filename= plus an opening quote, and the end
                    // index drops the closing quote: filename="a.jpg" gives a.jpg.
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // Extract file name from URL
                fileName = url.substring(url.lastIndexOf("/") + 1,
                        url.length());
            }

            System.out.println("Content-Type = " + contentType);
            System.out.println("Content-Disposition = " + disposition);
            System.out.println("Content-Length = " + contentLength);
            // The file name is only logged; the data always goes to outputFile.
            System.out.println("fileName = " + fileName);

            // Opens input stream from the HTTP connection
            InputStream inputStream = conn.getInputStream();

            // Opens an output stream to save into file
            FileOutputStream outputStream = new FileOutputStream(outputFile);

            try {
                int bytesRead = -1;
                byte[] buffer = new byte[4096];
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                outputStream.close();
                inputStream.close();
            }

            System.out.println("File downloaded");
        } else {
            conn.disconnect();
            throw new IOException("No file to download. Server replied HTTP code: " + responseCode);
        }
        conn.disconnect();
    }
    
    public static void main(String[] args) {
        try {
              downloadFile("http://localhost:5888/999002/370BAD4C-A851-4D6C-8F64-2D508DACFFF3?token=test", new File("/tmp/tmp2/test.jpg"));

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
