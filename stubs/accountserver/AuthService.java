/*
 * Stand-in for the app's cloud gRPC auth service ("AuthService": SignUp, Login_V2,
 * GetSecurityToken), written from the app's own messages and stub; a sign-up by e-mail needs a
 * captcha token of the SafetyNet stand-in. SRP-6a by Bouncy Castle
 * (RFC 5054 2048-bit group, SHA-256, numbers as hex); part of the local account server.
 */
package accountserver;

import io.grpc.ServerServiceDefinition;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Server;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.digests.SHA256Digest;

import com.google.android.gms.safetynet.SafetyNetClient;

import unnamed.AuthServiceMethods;
import unnamed.BulkAccountV2OuterClass$AccountV2;
import unnamed.BulkAccountV2OuterClass$AuthorizedFeatures;
import unnamed.BulkAccountV2OuterClass$BulkAccountV2;
import unnamed.BulkAccountV2OuterClass$TeamV2;
import unnamed.BulkAccountOuterClass$CurrentPeriod;
import unnamed.CredentialsOuterClass$Credentials;
import unnamed.ErrorCode;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericLoginRequest;
import unnamed.Requests$GenericSecurityTokenRequest;
import unnamed.Requests$GenericSignUpRequest;
import unnamed.Requests$InitialRequest;
import unnamed.Responses$EmptyResponse;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$FinalLoginResponseV2;
import unnamed.Responses$GenericLoginResponseV2;
import unnamed.Responses$GenericSecurityTokenResponse;
import unnamed.Responses$GenericSignUpResponse;
import unnamed.Responses$InitialResponse;
import unnamed.Responses$InitialSignUpResponse;
import unnamed.Responses$SecurityTokenResponse;
import unnamed.Responses$SignUpErrorResponse;
import unnamed.SignUpErrorCode;

/** The three bidirectional calls of the auth service over the server's accounts. */
final class AuthService {

    private final Accounts accounts;

    AuthService(Accounts accounts) {
        this.accounts = accounts;
    }

    ServerServiceDefinition definition() {
        return ServerServiceDefinition.builder("AuthService")
                .addMethod(AuthServiceMethods.getSignUpMethod(), ServerCalls.asyncBidiStreamingCall(this::signUp))
                .addMethod(AuthServiceMethods.getLoginV2Method(), ServerCalls.asyncBidiStreamingCall(this::login))
                .addMethod(AuthServiceMethods.getSecurityTokenMethod(), ServerCalls.asyncBidiStreamingCall(this::securityToken))
                .build();
    }

    /** One SRP exchange on the server side: B from the verifier, then the check of M1. */
    private static final class SrpSession {
        final Accounts.Account account;
        final SRP6Server server = new SRP6Server();
        final BigInteger publicValue;

        SrpSession(Accounts.Account account) {
            this.account = account;
            server.init(SRP6StandardGroups.rfc5054_2048, new BigInteger(account.verifier, 16), new SHA256Digest(), new SecureRandom());
            publicValue = server.generateServerCredentials();
        }

        /** M2 when the client's A and M1 prove the password, else null. */
        String verify(Requests$FinalRequest request) {
            try {
                server.calculateSecret(new BigInteger(request.getPublicData(), 16));
                if (!server.verifyClientEvidenceMessage(new BigInteger(request.getProof(), 16))) {
                    return null;
                }
                return server.calculateServerEvidenceMessage().toString(16);
            } catch (CryptoException | NumberFormatException e) {
                return null;
            }
        }

        byte[] sessionKey() throws CryptoException, GeneralSecurityException {
            return MessageDigest.getInstance("SHA-256").digest(server.calculateSessionKey().toByteArray());
        }

        Responses$InitialResponse initialResponse() {
            return Responses$InitialResponse.newBuilder().setSalt(account.srpSalt)
                    .setIdentifier(account.identifier).setPublicData(publicValue.toString(16)).build();
        }
    }

    private StreamObserver<Requests$GenericSignUpRequest> signUp(StreamObserver<Responses$GenericSignUpResponse> replies) {
        return new Exchange<Requests$GenericSignUpRequest>(replies) {
            private String email;
            private String identifier;
            private String salt;

            @Override
            public void onNext(Requests$GenericSignUpRequest request) {
                if (request.hasInitialRequest()) {
                    email = request.getInitialRequest().getEmail();
                    if (accounts.byEmail(email) != null) {
                        replies.onNext(Responses$GenericSignUpResponse.newBuilder().setError(
                                Responses$SignUpErrorResponse.newBuilder().setCode(SignUpErrorCode.SIGNUP_USER_ALREADY_EXISTS)
                                        .setMessage("User with this email already exists").build()).build());
                        replies.onCompleted();
                        return;
                    }
                    // A sign-up by e-mail brings a solved captcha, as the SafetyNet stand-in answers one.
                    if (request.getInitialRequest().getFirebaseToken().isEmpty()
                            && !request.getInitialRequest().getRecaptcha().startsWith(SafetyNetClient.TOKEN_PREFIX)) {
                        replies.onNext(Responses$GenericSignUpResponse.newBuilder().setError(
                                Responses$SignUpErrorResponse.newBuilder().setCode(SignUpErrorCode.SIGNUP_INVALID_RECAPTCHA)
                                        .setMessage("Invalid reCAPTCHA").build()).build());
                        replies.onCompleted();
                        return;
                    }
                    identifier = UUID.randomUUID().toString();
                    salt = Accounts.randomText(16);
                    replies.onNext(Responses$GenericSignUpResponse.newBuilder().setInitialResponse(
                            Responses$InitialSignUpResponse.newBuilder().setSalt(salt).setIdentifier(identifier).build()).build());
                } else if (request.hasFinalRequest() && identifier != null
                        && accounts.create(email, identifier, salt, request.getFinalRequest().getVerifier()) != null) {
                    replies.onNext(Responses$GenericSignUpResponse.newBuilder().setFinalResponse(Responses$EmptyResponse.getDefaultInstance()).build());
                    replies.onCompleted();
                } else {
                    replies.onNext(Responses$GenericSignUpResponse.newBuilder().setError(
                            Responses$SignUpErrorResponse.newBuilder().setCode(SignUpErrorCode.SIGNUP_UNKNOWN)
                                    .setMessage("Sign-up out of order").build()).build());
                    replies.onCompleted();
                }
            }
        };
    }

    private StreamObserver<Requests$GenericLoginRequest> login(StreamObserver<Responses$GenericLoginResponseV2> replies) {
        return new Exchange<Requests$GenericLoginRequest>(replies) {
            private SrpSession session;
            private Requests$InitialRequest initial;

            @Override
            public void onNext(Requests$GenericLoginRequest request) {
                if (request.hasInitialRequest()) {
                    initial = request.getInitialRequest();
                    Accounts.Account account = accounts.byEmail(initial.getEmail());
                    if (account == null) {
                        error(ErrorCode.UNAUTHENTICATED, "Invalid email or password");
                    } else {
                        session = new SrpSession(account);
                        replies.onNext(Responses$GenericLoginResponseV2.newBuilder().setInitialResponse(session.initialResponse()).build());
                    }
                    return;
                }
                String serverProof = session == null ? null : session.verify(request.getFinalRequest());
                if (serverProof == null) {
                    error(ErrorCode.INVALID_PROOF, "Invalid email or password");
                    return;
                }
                byte[] totpSecret = session.account.totpSecret;
                if (totpSecret != null && initial.getOtpToken().isEmpty()) {
                    error(ErrorCode.OTP_TOKEN_REQUIRED, "Two-factor authentication code is required");
                    return;
                } else if (totpSecret != null && !Accounts.totpMatches(totpSecret, initial.getOtpToken())) {
                    error(ErrorCode.OTP_TOKEN_ERROR, "Invalid two-factor authentication code");
                    return;
                }
                try {
                    Accounts.Account account = session.account;
                    byte[] sessionSalt = Accounts.randomBytes(32);
                    Base64.Encoder base64 = Base64.getEncoder();
                    addDevice(account, initial);
                    replies.onNext(Responses$GenericLoginResponseV2.newBuilder().setFinalResponse(
                            Responses$FinalLoginResponseV2.newBuilder()
                                    .setProof(serverProof)
                                    .setSessionSalt(base64.encodeToString(seal(session.sessionKey(), sessionSalt)))
                                    .setCredentials(CredentialsOuterClass$Credentials.newBuilder()
                                            .setToken(base64.encodeToString(seal(sessionSalt, account.apiKey.getBytes("UTF-8"))))
                                            .setSalt(account.dataSalt).setHmacSalt(account.hmacSalt).build())
                                    .setBulkAccount(bulkAccount(account))
                                    .build()).build());
                    replies.onCompleted();
                } catch (Exception e) {
                    replies.onError(e);
                }
            }

            private void error(ErrorCode code, String message) {
                replies.onNext(Responses$GenericLoginResponseV2.newBuilder().setError(
                        Responses$ErrorResponse.newBuilder().setCode(code).setMessage(message).build()).build());
                replies.onCompleted();
            }
        };
    }

    /** A security token proves the password again for a device that is already logged in. */
    private StreamObserver<Requests$GenericSecurityTokenRequest> securityToken(StreamObserver<Responses$GenericSecurityTokenResponse> replies) {
        Accounts.Account account = accounts.byApiKey(AccountServer.DEVICE_TOKEN.get());
        return new Exchange<Requests$GenericSecurityTokenRequest>(replies) {
            private SrpSession session;

            @Override
            public void onNext(Requests$GenericSecurityTokenRequest request) {
                if (account == null) {
                    error(ErrorCode.UNAUTHENTICATED, "Invalid device token");
                } else if (request.hasInitialRequest()) {
                    session = new SrpSession(account);
                    replies.onNext(Responses$GenericSecurityTokenResponse.newBuilder().setInitialResponse(session.initialResponse()).build());
                } else {
                    String serverProof = session == null ? null : session.verify(request.getFinalRequest());
                    if (serverProof == null) {
                        error(ErrorCode.INVALID_PROOF, "Invalid password");
                        return;
                    }
                    String token = Accounts.randomText(24);
                    AccountServer.SECURITY_TOKENS.put(token, account.id);
                    replies.onNext(Responses$GenericSecurityTokenResponse.newBuilder().setFinalResponse(
                            Responses$SecurityTokenResponse.newBuilder().setProof(serverProof).setToken(token).build()).build());
                    replies.onCompleted();
                }
            }

            private void error(ErrorCode code, String message) {
                replies.onNext(Responses$GenericSecurityTokenResponse.newBuilder().setError(
                        Responses$ErrorResponse.newBuilder().setCode(code).setMessage(message).build()).build());
                replies.onCompleted();
            }
        };
    }

    /** The account as the REST profile answers it, but for its expired screen: this message's enum names only a subscribed team owner's. */
    static BulkAccountV2OuterClass$BulkAccountV2 bulkAccount(Accounts.Account account) {
        String now = Accounts.Clock.now();
        Accounts.Account owner = account.teamOwner();
        BulkAccountV2OuterClass$BulkAccountV2.Builder bulk = BulkAccountV2OuterClass$BulkAccountV2.newBuilder().setAccount(BulkAccountV2OuterClass$AccountV2.newBuilder()
                .setId(account.id).setUserId(account.id).setEmail(account.email).setIsEmailConfirmed(true).setProMode(account.proMode())
                .setUpdatedAt(now).setRegisteredAt(account.registeredAt)
                .setNow(now).setPlanType(account.plan).setUserType(account.currentUserType()).setTeam(owner != null)
                .setAuthorizedFeatures(BulkAccountV2OuterClass$AuthorizedFeatures.newBuilder().setShowCreateTeamPromotions(account.teamOwner == null))
                .setCurrentPeriod(BulkAccountOuterClass$CurrentPeriod.newBuilder().setFrom(account.registeredAt)
                        .setUntil(account.periodUntil == null ? "" : account.periodUntil))
                .build());
        if (owner != null) {
            bulk.setTeam(BulkAccountV2OuterClass$TeamV2.newBuilder().setId(owner.id).setOwner(owner.email).setOwnerId(owner.id)
                    .setIsOwner(owner == account).setMembersCount(SyncApi.members(owner)).setSlotsCount(SyncApi.seats(owner)).setName(account.teamName()));
        }
        return bulk.build();
    }

    private static void addDevice(Accounts.Account account, Requests$InitialRequest initial) {
        synchronized (account.devices) {
            String token = initial.getDeviceInfo().getToken();
            account.devices.removeIf(device -> token.equals(device.get("token")));
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("id", account.nextObjectId.getAndIncrement());
            device.put("name", initial.getDeviceInfo().getName());
            device.put("token", token);
            device.put("os_version", initial.getDeviceInfo().getOsVersion());
            device.put("app_version", initial.getDeviceInfo().getAppVersion());
            device.put("last_login", Accounts.Clock.now());
            account.devices.add(device);
        }
    }

    /** 12-byte IV followed by AES-GCM cipher text, as the app's CallbackDispatcher opens it. */
    static byte[] seal(byte[] key, byte[] data) throws GeneralSecurityException {
        byte[] iv = Accounts.randomBytes(12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    /** A request stream whose errors and end close the reply stream. */
    private abstract static class Exchange<T> implements StreamObserver<T> {
        private final StreamObserver<?> replies;

        Exchange(StreamObserver<?> replies) {
            this.replies = replies;
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onCompleted() {
            try {
                replies.onCompleted();
            } catch (IllegalStateException alreadyClosed) {
                // the exchange has ended already
            }
        }
    }
}
