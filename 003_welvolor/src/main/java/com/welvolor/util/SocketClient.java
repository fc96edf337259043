/*
 * Sends one line of text over a new TCP connection and returns the first line the peer sends back,
 * closing the connection afterwards. main sends PING to a local port as a demonstration.
 */
package com.welvolor.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketClient {

    public static String send(String host, int port, String data) throws Exception {

        Socket socket = new Socket(host, port);

        // Closing the socket in the finally block also closes its streams.
        try {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            String response = null;

            // println appends a line terminator, which a line-based peer needs to see the end of
            // the request; readLine then blocks until a full line arrives and returns null if the
            // peer closes first.
            out.println(data);
            out.flush();

            response = in.readLine();

            return response;
        } finally {
            socket.close();
        }
    }

    /**
     * test purposes.
     */
    public static void main(String[] args) {
        try {

            String host = "localhost";
            int port = 50001;

            String data = "PING";

            String response = SocketClient.send(host, port, data);
            System.out.println(response);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
