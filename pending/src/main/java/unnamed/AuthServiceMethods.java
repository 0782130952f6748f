package unnamed;

import v.b.u0;

/**
 * Lazily builds and caches one shared value per call of the "AuthService" service:
 * "GetSecurityToken", "Login_V2" and "SignUp".
 */
public final class AuthServiceMethods {

  private AuthServiceMethods() {}

  /**
   * Volatile so that a thread which skips the lock below still sees a fully built value once
   * another thread has stored it.
   */
  private static volatile u0<Requests$GenericSecurityTokenRequest,
      Responses$GenericSecurityTokenResponse> getSecurityTokenMethod;

  public static u0<Requests$GenericSecurityTokenRequest,
      Responses$GenericSecurityTokenResponse> getSecurityTokenMethod() {
    u0<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse> getSecurityTokenMethod;
    // Reads the field once into a local, so the fast path costs one volatile read and returns
    // exactly the value it checked.
    if ((getSecurityTokenMethod = AuthServiceMethods.getSecurityTokenMethod) == null) {
      synchronized (AuthServiceMethods.class) {
        // Second check under the lock: two threads can both see null above, but only the first may
        // build. The second reuses that result, so every caller gets the same object.
        if ((getSecurityTokenMethod = AuthServiceMethods.getSecurityTokenMethod) == null) {
          AuthServiceMethods.getSecurityTokenMethod = getSecurityTokenMethod =
              u0.<Requests$GenericSecurityTokenRequest, Responses$GenericSecurityTokenResponse>g()
              .f(u0.d.BIDI_STREAMING)
              .b(u0.b("AuthService", "GetSecurityToken"))
              .e(true)
              .c(v.b.n1.a.b.b(
                  Requests$GenericSecurityTokenRequest.getDefaultInstance()))
              .d(v.b.n1.a.b.b(
                  Responses$GenericSecurityTokenResponse.getDefaultInstance()))
              .a();
        }
      }
    }
    return getSecurityTokenMethod;
  }

  private static volatile u0<Requests$GenericLoginRequest,
      Responses$GenericLoginResponseV2> getLoginV2Method;

  public static u0<Requests$GenericLoginRequest,
      Responses$GenericLoginResponseV2> getLoginV2Method() {
    u0<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2> getLoginV2Method;
    if ((getLoginV2Method = AuthServiceMethods.getLoginV2Method) == null) {
      synchronized (AuthServiceMethods.class) {
        if ((getLoginV2Method = AuthServiceMethods.getLoginV2Method) == null) {
          // Same double-checked build as above. The call name here is "Login_V2", although the
          // stub method that uses it is login.
          AuthServiceMethods.getLoginV2Method = getLoginV2Method =
              u0.<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2>g()
              .f(u0.d.BIDI_STREAMING)
              .b(u0.b("AuthService", "Login_V2"))
              .e(true)
              .c(v.b.n1.a.b.b(
                  Requests$GenericLoginRequest.getDefaultInstance()))
              .d(v.b.n1.a.b.b(
                  Responses$GenericLoginResponseV2.getDefaultInstance()))
              .a();
        }
      }
    }
    return getLoginV2Method;
  }

  private static volatile u0<Requests$GenericSignUpRequest,
      Responses$GenericSignUpResponse> getSignUpMethod;

  public static u0<Requests$GenericSignUpRequest,
      Responses$GenericSignUpResponse> getSignUpMethod() {
    u0<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse> getSignUpMethod;
    if ((getSignUpMethod = AuthServiceMethods.getSignUpMethod) == null) {
      synchronized (AuthServiceMethods.class) {
        if ((getSignUpMethod = AuthServiceMethods.getSignUpMethod) == null) {
          AuthServiceMethods.getSignUpMethod = getSignUpMethod =
              u0.<Requests$GenericSignUpRequest, Responses$GenericSignUpResponse>g()
              .f(u0.d.BIDI_STREAMING)
              .b(u0.b("AuthService", "SignUp"))
              .e(true)
              .c(v.b.n1.a.b.b(
                  Requests$GenericSignUpRequest.getDefaultInstance()))
              .d(v.b.n1.a.b.b(
                  Responses$GenericSignUpResponse.getDefaultInstance()))
              .a();
        }
      }
    }
    return getSignUpMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AuthServiceStub newStub(v.b.e channel) {
    return v.b.o1.a.e(new v.b.o1.b.a<AuthServiceStub>() {
      @Override
      public AuthServiceStub a(v.b.e channel, v.b.d callOptions) {
        return new AuthServiceStub(channel, callOptions);
      }
    }, channel);
  }

  public static final class AuthServiceStub extends v.b.o1.a<AuthServiceStub> {
    private AuthServiceStub(v.b.e channel, v.b.d callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a new stub instead of changing this one, so each copy keeps its own channel and call
     * options.
     */
    @Override
    protected AuthServiceStub a(v.b.e channel,
        v.b.d callOptions) {
      return new AuthServiceStub(channel, callOptions);
    }

    /**
     * Returns an object typed for requests, and replies come back on responseObserver. The shared
     * value is built only on the first of these calls.
     */
    public v.b.o1.g<Requests$GenericSecurityTokenRequest> requestSecurityToken(
        v.b.o1.g<Responses$GenericSecurityTokenResponse> responseObserver) {
      return v.b.o1.e.a(
          c().h(getSecurityTokenMethod(), b()), responseObserver);
    }

    public v.b.o1.g<Requests$GenericLoginRequest> login(
        v.b.o1.g<Responses$GenericLoginResponseV2> responseObserver) {
      return v.b.o1.e.a(
          c().h(getLoginV2Method(), b()), responseObserver);
    }

    public v.b.o1.g<Requests$GenericSignUpRequest> signUp(
        v.b.o1.g<Responses$GenericSignUpResponse> responseObserver) {
      return v.b.o1.e.a(
          c().h(getSignUpMethod(), b()), responseObserver);
    }
  }
}
