/*
 * Local stand-in for the app's cloud account service, which can't be had here: gRPC auth
 * (sign-up, SRP login, security token) and the REST sync API, keeping in memory what the app
 * sends, with e-mail and password changes, two-factor set-up (authenticator secret, enabling and
 * disabling with its code) and authenticator codes on an account
 * whose secret is set. Accounts start on the free plan; team calls answer on a paid plan only. Start: AccountServer.start("127.0.0.1"), or its main method;
 * point the app at it with the system properties "auth.grpc.target" and "sync.api.url".
 */
package accountserver;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.okhttp.OkHttpServerBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountServer implements AutoCloseable {

    /** The device token of the current gRPC call ("Authorization: DeviceToken <key>"). */
    static final Context.Key<String> DEVICE_TOKEN = Context.key("device-token");
    /** Security tokens issued after a password proof, by token, to the account id. */
    static final Map<String, Integer> SECURITY_TOKENS = new ConcurrentHashMap<>();

    public final Accounts accounts = new Accounts();
    private final Server grpc;
    private final SyncApi rest;
    private final String host;

    private AccountServer(String host) throws IOException {
        this.host = host;
        ServerInterceptor deviceToken = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
                String value = headers.get(Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER));
                String token = value != null && value.startsWith("DeviceToken ") ? value.substring(12) : "";
                return Contexts.interceptCall(Context.current().withValue(DEVICE_TOKEN, token), call, headers, next);
            }
        };
        grpc = OkHttpServerBuilder.forPort(new InetSocketAddress(host, 0), InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(new AuthService(accounts).definition(), deviceToken))
                .build().start();
        rest = new SyncApi(accounts, host);
    }

    /** Starts both servers on free ports of the given address. */
    public static AccountServer start(String host) throws IOException {
        return new AccountServer(host);
    }

    /** host:port of the gRPC auth service, for "auth.grpc.target". */
    public String grpcTarget() {
        return host + ":" + grpc.getPort();
    }

    /** Base URL of the REST API, for "sync.api.url". */
    public String restUrl() {
        return rest.url();
    }

    @Override
    public void close() {
        grpc.shutdownNow();
        rest.close();
    }

    public static void main(String[] args) throws Exception {
        AccountServer server = start("127.0.0.1");
        System.out.println("-Dauth.grpc.target=" + server.grpcTarget() + " -Dsync.api.url=" + server.restUrl());
        Thread.currentThread().join();
    }
}
