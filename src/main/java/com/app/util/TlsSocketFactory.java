/*
 * SSLSocketFactory wrapper that forwards each call to the wrapped factory and then narrows every
 * socket it creates to the TLSv1, TLSv1.1 and TLSv1.2 protocols that socket supports. Cipher suite
 * queries pass through unchanged. All five createSocket overloads share restrictProtocols, so any
 * socket this factory returns gets the same protocol set.
 */
package com.app.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
   public final SSLSocketFactory delegate;

   public TlsSocketFactory(SSLSocketFactory factory) {
      this.delegate = factory;
   }

   // Enables only TLSv1, TLSv1.1 and TLSv1.2 among the protocols the socket supports
   public static void restrictProtocols(Socket socket) {
      // Sockets that are not SSLSocket are returned untouched.
      if (socket instanceof SSLSocket) {
         SSLSocket sslSocket = (SSLSocket)socket;
         String[] supported = sslSocket.getSupportedProtocols();
         ArrayList<String> enabled = new ArrayList<>();
         int count = supported.length;

         for(int i = 0; i < count; ++i) {
            String protocol = supported[i];
            // Example: supported {SSLv3, TLSv1, TLSv1.2, TLSv1.3} yields enabled {TLSv1, TLSv1.2},
            // in supported order; TLSv1.3 is dropped as well.
            if (protocol.equals("TLSv1.2") || protocol.equals("TLSv1.1") || protocol.equals("TLSv1")) {
               enabled.add(protocol);
            }
         }

         // If none of the three is supported, the socket keeps the protocols the delegate enabled
         // rather than getting an empty list.
         if (!enabled.isEmpty()) {
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
         }
      }

   }

   @Override
   public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
      // This overload layers TLS over an already connected socket, e.g. one opened through a
      // proxy; autoClose decides whether closing the TLS socket also closes the underlying one.
      socket = this.delegate.createSocket(socket, host, port, autoClose);
      restrictProtocols(socket);
      return socket;
   }

   @Override
   public final String[] getDefaultCipherSuites() {
      return this.delegate.getDefaultCipherSuites();
   }

   @Override
   public final String[] getSupportedCipherSuites() {
      return this.delegate.getSupportedCipherSuites();
   }

   @Override
   public final Socket createSocket(String host, int port) throws IOException {
      Socket socket = this.delegate.createSocket(host, port);
      restrictProtocols(socket);
      return socket;
   }

   @Override
   public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
      Socket socket = this.delegate.createSocket(host, port, localAddress, localPort);
      restrictProtocols(socket);
      return socket;
   }

   @Override
   public final Socket createSocket(InetAddress address, int port) throws IOException {
      Socket socket = this.delegate.createSocket(address, port);
      restrictProtocols(socket);
      return socket;
   }

   @Override
   public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
      Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
      restrictProtocols(socket);
      return socket;
   }
}
