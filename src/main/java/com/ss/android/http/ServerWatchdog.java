/*
 * Self-rescheduling health check for a NanoHTTPD server. When the listening thread is missing or
 * dead, it closes any open server socket and creates a new listen socket on the stored port.
 */
package com.ss.android.http;

import com.bytedance.common.utility.Logger;

/**
 * Recreates the server socket when the listening thread has died and checks again every five minutes.
 */
public class ServerWatchdog implements Runnable {
    final NanoHTTPD server;
    final int port;

    ServerWatchdog(NanoHTTPD server, int port) {
        this.server = server;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            Logger.d("NanoHTTPD", "CHECK!!!");
            if (this.server.thread == null || !this.server.thread.isAlive()) {
                Logger.d("NanoHTTPD", "ServerSocket is closed!!!");
                if (!this.server.serverSocket.isClosed()) {
                    NanoHTTPD.safeClose(this.server.serverSocket);
                }

                // The old socket is closed first so that the new one can bind the same port.
                this.server.listenSocket = this.server.createServerSocket(this.port, true);
            }

            // Reposts itself on the server's handler, which keeps the check looping.
            this.server.handler.postDelayed(this, 300000L);
        } catch (Exception e) {
            e.printStackTrace();
            // Also rescheduled after an exception, so a single failure does not end the periodic
            // checks.
            this.server.handler.postDelayed(this, 300000L);
        }

    }
}
