/*
 * Runs a two-step gRPC login and turns each server reply into callbacks on the attached LoginView
 * listener. sendInitialRequest and sendFinalRequest each wrap one request in a GenericLoginRequest
 * and hand it to the inherited request sender. Replies arrive through onSuccess, which dispatches
 * on the response case to the initial, final or error handlers. Transport failures come through
 * onError, which prefers a structured ErrorResponse from the gRPC trailers. The error paths share
 * the inherited handledFlag, so only the first of them reaches the listener; the initial and final
 * success handlers do not check that flag.
 */
package app.login;

import rpc.RequestSender;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.protobuf.lite.ProtoLiteUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import auth.BulkAccountMapper;
import auth.BulkAccountModel;
import auth.LoginView;
import auth.PersonalKeyMapper;
import auth.PersonalKeyModel;

import twofactor.TwoFactorView;

import unnamed.BulkAccountV2OuterClass$BulkAccountV2;
import unnamed.CredentialsOuterClass$PersonalKeySet;
import unnamed.DeviceInfo$DeviceInfoRequest;
import unnamed.DeviceType;
import unnamed.ErrorCode;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericLoginRequest;
import unnamed.Requests$InitialRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$FinalLoginResponseV2;
import unnamed.Responses$GenericLoginResponseV2;
import unnamed.Responses$InitialResponse;
import unnamed.SessionStore;

/**
 * The listener is fetched with getListener() at each callback and cast to LoginView. When it is
 * null, the listener step is skipped, but the handled flag is still set on the paths that use it.
 */
public final class LoginResponseHandler extends LoginFlowBase {
    public static final Companion Companion = new Companion(null);

    /**
     * Cancellation produces no listener callback and leaves the handled flag untouched, so a later
     * error can still be reported.
     */
    @Override
    protected void onCancelled() {
    }

    /**
     * Shows the server's message when the error and its message are non-null. A null ErrorResponse
     * or a null message falls back to showGenericError. This method does not check the handled
     * flag itself; onError checks it before calling here.
     */
    private final void handleErrorResponse(Responses$ErrorResponse errorResponse) {
        String message;
        if (errorResponse != null) {
            message = errorResponse.getMessage();
        } else {
            message = null;
        }
        if (message != null) {
            LoginView loginView = (LoginView) getListener();
            if (loginView != null) {
                loginView.showErrorMessage(message);
                return;
            }
            return;
        }
        LoginView loginView2 = (LoginView) getListener();
        if (loginView2 != null) {
            loginView2.showGenericError();
        }
    }

    /**
     * Reports an in-band error reply once, first logging it and then mapping its code to a
     * specific listener callback.
     */
    private final void handleErrorCode(Responses$ErrorResponse errorResponse) {
        // getAndSet returns the old value and marks the flow handled in one atomic step. Only the
        // first error outcome proceeds; later errors, empty replies or transport failures are
        // silently dropped.
        if (!handledFlag().getAndSet(true)) {
            // Logging happens before the dispatch, so every reported code is logged, whether or
            // not a more specific callback follows.
            LoginView loggingView = (LoginView) getListener();
            if (loggingView != null) {
                String errorCode = errorResponse.getCode().toString();
                String message = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
                loggingView.logError(errorCode, message);
            }

            ErrorCode code = errorResponse.getCode();
            // This check must come before the switch, because switching on a null enum throws
            // NullPointerException in Java.
            if (code == null) {
                LoginView loginView2 = (LoginView) getListener();
                if (loginView2 != null) {
                    loginView2.showUnknownError();
                    return;
                }
                return;
            }

            switch (code) {
                // An explicit UNKNOWN code maps to the generic error, while a null code or an
                // unlisted constant maps to showUnknownError.
                case UNKNOWN:
                    LoginView loginView3 = (LoginView) getListener();
                    if (loginView3 != null) {
                        loginView3.showGenericError();
                        return;
                    }
                    return;

                case TEAM_SSO_REQUIRED: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
                        loginView.onTeamSsoRequired(message);
                        return;
                    }
                    return;
                }

                // The variable is typed TwoFactorView here and in several cases below. The
                // assignment compiles only because LoginView is a TwoFactorView, so these
                // callbacks belong to that type.
                case UNAUTHENTICATED: {
                    TwoFactorView twoFactorView = (LoginView) getListener();
                    if (twoFactorView != null) {
                        String message2 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message2, "getMessage(...)");
                        twoFactorView.onUnauthenticated(message2);
                        return;
                    }
                    return;
                }

                // OTP_TOKEN_REQUIRED and OTP_TOKEN_ERROR both end in showOtpTokenMessage, so the
                // view tells them apart only by the message text.
                case OTP_TOKEN_REQUIRED: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
                        loginView.showOtpTokenMessage(message);
                        return;
                    }
                    return;
                }

                // This callback takes no message, so any server text for INVALID_ARGUMENT is only
                // logged above.
                case INVALID_ARGUMENT: {
                    TwoFactorView twoFactorView2 = (LoginView) getListener();
                    if (twoFactorView2 != null) {
                        twoFactorView2.onInvalidArgument();
                        return;
                    }
                    return;
                }

                case THROTTLED: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        loginView.onThrottled();
                        return;
                    }
                    return;
                }

                case DELETION_IS_SCHEDULED: {
                    TwoFactorView twoFactorView3 = (LoginView) getListener();
                    if (twoFactorView3 != null) {
                        String message3 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message3, "getMessage(...)");
                        twoFactorView3.onDeletionScheduled(message3);
                        return;
                    }
                    return;
                }

                case APP_OUTDATED: {
                    TwoFactorView twoFactorView4 = (LoginView) getListener();
                    if (twoFactorView4 != null) {
                        String message4 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message4, "getMessage(...)");
                        twoFactorView4.onAppOutdated(message4);
                        return;
                    }
                    return;
                }

                case OTP_TOKEN_ERROR: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message5 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message5, "getMessage(...)");
                        loginView.showOtpTokenMessage(message5);
                        return;
                    }
                    return;
                }

                case NOT_MIGRATED: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        loginView.onNotMigrated();
                        return;
                    }
                    return;
                }

                case INVALID_PROOF: {
                    TwoFactorView twoFactorView5 = (LoginView) getListener();
                    if (twoFactorView5 != null) {
                        String message6 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message6, "getMessage(...)");
                        twoFactorView5.onInvalidProof(message6);
                        return;
                    }
                    return;
                }

                case INVALID_PUBLIC_DATA: {
                    TwoFactorView twoFactorView6 = (LoginView) getListener();
                    if (twoFactorView6 != null) {
                        twoFactorView6.onInvalidPublicData();
                        return;
                    }
                    return;
                }

                // Protobuf Java returns UNRECOGNIZED for a wire number with no matching enum
                // constant. This case passes the server message along so the view can still show
                // it.
                case UNRECOGNIZED: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message7 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message7, "getMessage(...)");
                        loginView.showUnrecognizedError(message7);
                        return;
                    }
                    return;
                }

                case LOGIN_BLOCKED_BY_USER: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message8 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message8, "getMessage(...)");
                        loginView.onLoginBlockedByUser(message8);
                        return;
                    }
                    return;
                }

                case INACTIVE_TRIAL: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message9 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message9, "getMessage(...)");
                        loginView.onInactiveTrial(message9);
                        return;
                    }
                    return;
                }

                case TEAM_SSO_UNAVAILABLE_FOR_USER: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message10 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message10, "getMessage(...)");
                        loginView.onTeamSsoUnavailable(message10);
                        return;
                    }
                    return;
                }

                case LOGIN_APPROVE_REQUIRED: {
                    LoginView loginView = (LoginView) getListener();
                    if (loginView != null) {
                        String message11 = errorResponse.getMessage();
                        Intrinsics.checkNotNullExpressionValue(message11, "getMessage(...)");
                        loginView.onLoginApproveRequired(message11);
                        return;
                    }
                    return;
                }

                // Reached for any ErrorCode constant without its own case above.
                default: {
                    LoginView loginView4 = (LoginView) getListener();
                    if (loginView4 != null) {
                        loginView4.showUnknownError();
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Handles a failed call, guarded by the same one-shot handled flag as the in-band error paths.
     */
    @Override
    protected void onError(Throwable throwable) {
        if (!handledFlag().getAndSet(true)) {
            // Status.fromThrowable derives a status even from a throwable that is not a
            // StatusException, while trailersFromThrowable returns null when none are attached.
            Status status = Status.fromThrowable(throwable);
            Metadata trailers = Status.trailersFromThrowable(throwable);
            // Prefer the structured error carried in the trailers; otherwise fall back to the plain status.
            Metadata.Key<Responses$ErrorResponse> key = Metadata.Key.of("grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Responses$ErrorResponse.getDefaultInstance()));
            // The key's "-bin" suffix marks the metadata as binary, which a protobuf marshaller
            // requires. With no trailers or no such entry, the plain status goes to
            // handleStatusError.
            if (trailers == null || !trailers.containsKey(key)) {
                Intrinsics.checkNotNull(status);
                handleStatusError(status);
                return;
            }
            // Metadata.get parses the stored bytes with the ErrorResponse marshaller;
            // handleErrorResponse then copes with a null result.
            Responses$ErrorResponse errorResponse = trailers.get(key);
            handleErrorResponse(errorResponse);
        }
    }

    /**
     * The cast throws ClassCastException for any other reply type. A null reply passes the cast
     * and reaches the empty-response path.
     */
    @Override
    public void onSuccess(Object obj) {
        handleLoginResponse((Responses$GenericLoginResponseV2)obj);
    }

    /**
     * Looks up the request sender in the session store, keyed by getSessionToken(). If there is no
     * store or no match, the listener gets a generic error and null is returned.
     */
    @Override
    protected RequestSender obtainSession(String str) {
        SessionStore.Lookup sessionStore = getSessionStore();
        if (sessionStore != null) {
            RequestSender sessionWrapper = sessionStore.find(getSessionToken());
            if (sessionWrapper != null) {
                return sessionWrapper;
            }
        }
        LoginView loginView = (LoginView) getListener();
        if (loginView != null) {
            loginView.showGenericError();
            return null;
        }
        return null;
    }

    /**
     * Second login step. publicData and proof go into a FinalRequest inside the same
     * GenericLoginRequest envelope as the first step. A null argument is rejected before anything
     * is built.
     */
    public final void sendFinalRequest(String publicData, String proof) {
        Intrinsics.checkNotNullParameter(publicData, "publicData");
        Intrinsics.checkNotNullParameter(proof, "proof");
        Requests$FinalRequest request = Requests$FinalRequest.newBuilder().setPublicData(publicData).setProof(proof).build();
        Requests$GenericLoginRequest loginRequest = Requests$GenericLoginRequest.newBuilder().setFinalRequest(request).build();
        RequestSender sessionWrapper = getRequestSender();
        // Without a request sender the request is dropped with no callback, so the listener waits
        // for a reply that never comes.
        if (sessionWrapper != null) {
            sessionWrapper.send(loginRequest);
        }
    }

    /**
     * First login step. Every argument is null-checked before building, so callers pass empty
     * values, not null, for tokens they lack.
     */
    public final void sendInitialRequest(String email, String otpToken, String firebaseToken, String domainSsoToken, String deviceName, String deviceSubName, String deviceToken, String deviceOsVersion, String deviceAppVersion, String devicePushToken) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(otpToken, "otpToken");
        Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
        Intrinsics.checkNotNullParameter(domainSsoToken, "domainSsoToken");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(deviceSubName, "deviceSubName");
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        Intrinsics.checkNotNullParameter(deviceOsVersion, "deviceOsVersion");
        Intrinsics.checkNotNullParameter(deviceAppVersion, "deviceAppVersion");
        Intrinsics.checkNotNullParameter(devicePushToken, "devicePushToken");
        // The device type is always Google, whatever the other device fields say.
        DeviceInfo$DeviceInfoRequest.Builder builder = DeviceInfo$DeviceInfoRequest.newBuilder().setName(deviceName).setSubName(deviceSubName).setToken(deviceToken).setType(DeviceType.Google).setPushToken(devicePushToken).setOsVersion(deviceOsVersion).setAppVersion(deviceAppVersion);
        // setDeviceInfo receives the builder itself, and the protobuf builder overload builds the
        // nested message at that point.
        Requests$InitialRequest.Builder builder2 = Requests$InitialRequest.newBuilder().setEmail(email).setOtpToken(otpToken).setDeviceInfo(builder).setFirebaseToken(firebaseToken).setDomainSsoToken(domainSsoToken);

        Requests$GenericLoginRequest loginRequest = Requests$GenericLoginRequest.newBuilder().setInitialRequest(builder2).build();

        RequestSender sessionWrapper = getRequestSender();
        if (sessionWrapper != null) {
            sessionWrapper.send(loginRequest);
        }
    }

    /**
     * Routes a reply by its oneof case. For example, a reply whose case is INITIAL_RESPONSE goes
     * to handleInitialResponse and then to onInitialLoginSuccess.
     */
    protected void handleLoginResponse(Responses$GenericLoginResponseV2 responses) {
        Responses$GenericLoginResponseV2.ResponseCase case_;
        if (responses != null) {
            case_ = responses.getResponseCase();
        } else {
            case_ = null;
        }
        // A null reply leaves the case null and counts as empty. A reply that exists but has no
        // oneof set takes the RESPONSE_NOT_SET branch instead.
        if (case_ == null) {
            handleEmptyResponse();
            return;
        }
        switch (case_) {
            case ERROR:
                Responses$ErrorResponse errorResponse = responses.getError();
                Intrinsics.checkNotNullExpressionValue(errorResponse, "getError(...)");
                handleErrorCode(errorResponse);
                return;
            case INITIAL_RESPONSE:
                Responses$InitialResponse initialResponse = responses.getInitialResponse();
                Intrinsics.checkNotNullExpressionValue(initialResponse, "getInitialResponse(...)");
                handleInitialResponse(initialResponse);
                return;
            case FINAL_RESPONSE:
                Responses$FinalLoginResponseV2 finalLoginResponse = responses.getFinalResponse();
                Intrinsics.checkNotNullExpressionValue(finalLoginResponse, "getFinalResponse(...)");
                handleFinalResponse(finalLoginResponse);
                return;
            case RESPONSE_NOT_SET:
                handleUnsetResponse();
                return;
            // Reached only if the ResponseCase enum has a constant not listed above; it fails
            // loudly instead of ignoring the reply.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Hands the server's public data, salt and identifier to the view, presumably for computing
     * the proof that sendFinalRequest sends. This handler does not check or set the handled flag.
     */
    private final void handleInitialResponse(Responses$InitialResponse responses) {
        String publicData;
        String salt;
        String identifier;
        publicData = responses.getPublicData();
        salt = responses.getSalt();
        identifier = responses.getIdentifier();
        LoginView loginView = (LoginView) getListener();
        if (loginView != null) {
            // These checks run only when a listener exists, so with no listener a null field goes
            // unnoticed.
            Intrinsics.checkNotNull(publicData);
            Intrinsics.checkNotNull(salt);
            Intrinsics.checkNotNull(identifier);
            loginView.onInitialLoginSuccess(publicData, salt, identifier);
        }
    }

    /**
     * Collects the final-step results and passes them in one onFinalLoginSuccess call. The
     * personal keyset and bulk account are converted to local models by their mappers.
     */
    private final void handleFinalResponse(Responses$FinalLoginResponseV2 response) {
        String proof;
        String vaultProof;
        CredentialsOuterClass$PersonalKeySet personalKeySet;
        PersonalKeyModel localPersonalKeySet;
        String hmacSalt;
        String sessionSalt;
        BulkAccountV2OuterClass$BulkAccountV2 bulkAccount;
        BulkAccountModel localBulkAccount;
        LoginView loginView;
        String salt;
        proof = response.getProof();
        vaultProof = response.getCredentials().getToken();
        personalKeySet = response.getCredentials().getPersonalKeyset();
        Intrinsics.checkNotNullExpressionValue(personalKeySet, "getPersonalKeyset(...)");
        // Mapping runs before the listener check, so it runs, and can throw, even when no view is
        // attached.
        localPersonalKeySet = PersonalKeyMapper.map(personalKeySet);
        salt = response.getCredentials().getSalt();
        hmacSalt = response.getCredentials().getHmacSalt();
        sessionSalt = response.getSessionSalt();
        bulkAccount = response.getBulkAccount();
        Intrinsics.checkNotNullExpressionValue(bulkAccount, "getBulkAccount(...)");
        localBulkAccount = BulkAccountMapper.map(bulkAccount);
        loginView = (LoginView) getListener();
        if (loginView != null) {
            Intrinsics.checkNotNull(proof);
            Intrinsics.checkNotNull(vaultProof);
            Intrinsics.checkNotNull(salt);
            Intrinsics.checkNotNull(hmacSalt);
            Intrinsics.checkNotNull(sessionSalt);
            loginView.onFinalLoginSuccess(proof, vaultProof, localPersonalKeySet, salt, hmacSalt, sessionSalt, localBulkAccount);
        }
    }

    /**
     * Used when the reply itself is null. Like the other error paths, only the first outcome is
     * shown.
     */
    private final void handleEmptyResponse() {
        if (!handledFlag().getAndSet(true)) {
            LoginFlowBase.LoginFlowListener listener = (LoginView) getListener();
            if (listener != null) {
                listener.showUnknownError();
            }
        }
    }

    /**
     * Used when the reply exists but none of its oneof fields is set. The view sees the same
     * unknown-error result as for a null reply.
     */
    private final void handleUnsetResponse() {
        if (!handledFlag().getAndSet(true)) {
            LoginFlowBase.LoginFlowListener listener = (LoginView) getListener();
            if (listener != null) {
                listener.showUnknownError();
            }
        }
    }

    /**
     * Holds no state or members; its only instance is the static Companion field.
     */
    public static final class Companion {
        /**
         * The marker argument is ignored, and construction simply delegates to the private
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }
}
