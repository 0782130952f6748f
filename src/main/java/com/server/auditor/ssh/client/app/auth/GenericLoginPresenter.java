/*
 * Runs a streaming gRPC login against the auth service and turns each server message into calls on
 * a LoginView. createRequestStream opens the bidirectional login call with the base task's
 * response observer, and sendInitialRequest and sendFinalRequest write request messages onto that
 * stream. Server messages arrive in onResponse, which dispatches by response case to handlers for
 * the initial data, the final credentials with account details, or an error code. Transport
 * failures arrive in onError. A started flag from the base task, flipped with getAndSet, lets only
 * the first error, empty response or failure reach the view, and later ones are dropped.
 */
package com.server.auditor.ssh.client.app.auth;

import java.util.List;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.StreamObserver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AuthServiceMethods;
import unnamed.BulkAccountV2OuterClass$BulkAccountV2;
import unnamed.DeviceInfo$DeviceInfoRequest;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericLoginRequest;
import unnamed.Requests$InitialRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$FinalLoginResponseV2;
import unnamed.Responses$GenericLoginResponseV2;
import unnamed.Responses$InitialResponse;
import unnamed.DeviceType;
import unnamed.ErrorCode;
import unnamed.ProtocolVersion;

/**
 * The type arguments fix the outgoing request message, the streamed response message and the view
 * that receives results. The base task supplies the stub, request stream, response observer,
 * callback and started flag used throughout.
 */
public final class GenericLoginPresenter extends GrpcRequestTask<Requests$GenericLoginRequest, Responses$GenericLoginResponseV2, GenericLoginPresenter.LoginView> {

    public static final Companion Companion = new Companion(null);

    /**
     * Reduces the team's encryption schema enum to a version string by its constant name. A
     * constant named v5 yields "v5", while v3 or any other name falls back to "v3".
     */
    private final String protocolVersion(ProtocolVersion encryptionSchema) {
        switch (encryptionSchema.name()) {
            case "v5":
                return "v5";
            case "v3":
                return "v3";
            default:
                return "v3";
        }
    }

    /**
     * Normalises a possibly null list to Kotlin's empty list, so TeamResponseGrpc receives a list
     * rather than null. A non-null list is returned as the same instance.
     */
    private final List<String> orEmptyList(List<String> tcpSet) {
        return tcpSet == null ? CollectionsKt.emptyList() : tcpSet;
    }

    /**
     * Reports an error taken from gRPC trailers. A non-null message goes to onStatusError, while a
     * null response or a null message falls back to onUnknownStatus. It does not touch the started
     * flag; onError has already set it before calling here.
     */
    private final void showErrorMessage(Responses$ErrorResponse errorResponse) {
        String message = errorResponse == null ? null : errorResponse.getMessage();
        if (message != null) {
            LoginView callback = getCallback();
            if (callback != null) {
                callback.onStatusError(message);
            }
        } else {
            LoginView callback = getCallback();
            if (callback != null) {
                callback.onUnknownStatus();
            }
        }
    }

    /**
     * Handles an ERROR response at most once per task: if the started flag was already true, it
     * returns without notifying the view. Otherwise it first emits onEvent with the code's string
     * form and message, then maps the code to one specific view callback. Each view call is
     * skipped when no callback is attached, but the flag stays set either way.
     */
    private final void handleErrorResponse(final Responses$ErrorResponse errorResponse) {
        if (getStarted().getAndSet(true)) {
            return;
        }
        LoginView callback = getCallback();
        if (callback != null) {
            String errorCode = errorResponse.getCode().toString();
            String message = errorResponse.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "errorResponse.message");
            callback.onEvent(errorCode, message);
        }
        // The null check comes before the switch because switching on a null enum throws
        // NullPointerException. A missing code ends the flow with onFinished instead.
        ErrorCode errorCode = errorResponse.getCode();
        if (errorCode == null) {
            LoginView callback2 = getCallback();
            if (callback2 != null) {
                callback2.onFinished();
            }
            return;
        }
        switch (errorCode) {
            case UNKNOWN: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                callback2.onUnknownStatus();
                break;
            }
            case INVALID_ARGUMENT: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                callback2.onInvalidArgument();
                break;
            }
            case UNAUTHENTICATED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.onUnauthenticated(message2);
                break;
            }
            // OTP_TOKEN_REQUIRED and OTP_TOKEN_ERROR both route to showOtpError, so the view can
            // tell them apart only by the message text.
            case OTP_TOKEN_REQUIRED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.showOtpError(message2);
                break;
            }
            case OTP_TOKEN_ERROR: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.showOtpError(message2);
                break;
            }
            case THROTTLED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                callback2.onThrottled();
                break;
            }
            case DELETION_IS_SCHEDULED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.onDeletionScheduled(message2);
                break;
            }
            case APP_OUTDATED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.onAppOutdated(message2);
                break;
            }
            case NOT_MIGRATED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                callback2.showNotMigrated();
                break;
            }
            // The server's message is passed along so the view can show why the proof was
            // rejected.
            case INVALID_PROOF: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.onInvalidProof(message2);
                break;
            }
            case INVALID_PUBLIC_DATA: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                callback2.onInvalidPublicData();
                break;
            }
            // Protobuf uses UNRECOGNIZED for a numeric code this client's enum does not define.
            // The raw server message is then shown through onMessage.
            case UNRECOGNIZED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.onMessage(message2);
                break;
            }
            // The login-approval and blocked-by-user codes share one callback, showLoginBlocked.
            case LOGIN_APPROVE_REQUIRED:
            case LOGIN_BLOCKED_BY_USER: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.showLoginBlocked(message2);
                break;
            }
            case INACTIVE_TRIAL: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.showInactiveTrial(message2);
                break;
            }
            case TEAM_SSO_REQUIRED: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.showTeamSsoRequired(message2);
                break;
            }
            case TEAM_SSO_UNAVAILABLE_FOR_USER: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                String message2 = errorResponse.getMessage();
                Intrinsics.checkNotNullExpressionValue(message2, "errorResponse.message");
                callback2.showTeamSsoUnavailable(message2);
                break;
            }
            // Any other code not listed above closes the flow with onFinished rather than a
            // specific message.
            default: {
                LoginView callback2 = getCallback();
                if (callback2 == null) {
                    break;
                }
                callback2.onFinished();
                break;
            }
        }
    }

    /**
     * Maps the final login response into BulkAccountResponseGrpc and hands the credentials to the
     * view. It does not set the started flag and does not call onFinished; the view decides what
     * follows success.
     */
    private final void handleFinalResponse(final Responses$FinalLoginResponseV2 finalResponse) {
        String proof = finalResponse.getProof();
        String token = finalResponse.getCredentials().getToken();
        String salt = finalResponse.getCredentials().getSalt();
        String hmacSalt = finalResponse.getCredentials().getHmacSalt();
        String sessionSalt = finalResponse.getSessionSalt();
        BulkAccountV2OuterClass$BulkAccountV2 bulkAccount = finalResponse.getBulkAccount();
        // The trial, student, personal subscription, team subscription and team sections stay null
        // unless the bulk account carries them. The account section is always built.
        TrialInfo trial = null;
        if (bulkAccount.getTrial() != null) {
            final boolean isActive = bulkAccount.getTrial().getIsActive();
            String validUntil = bulkAccount.getTrial().getValidUntil();
            // Each string read from the messages is checked for null. A null throws from
            // Intrinsics and aborts the mapping before onLoginSuccess is reached.
            Intrinsics.checkNotNullExpressionValue(validUntil, "bulkAccount.trial.validUntil");
            String createdAt = bulkAccount.getTrial().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt, "bulkAccount.trial.createdAt");
            String downgradedFrom = bulkAccount.getTrial().getDowngradedFrom();
            Intrinsics.checkNotNullExpressionValue(downgradedFrom, "bulkAccount.trial.downgradedFrom");
            String trialType = bulkAccount.getTrial().getTrialType();
            Intrinsics.checkNotNullExpressionValue(trialType, "bulkAccount.trial.trialType");
            trial = new TrialInfo(isActive, validUntil, createdAt, downgradedFrom, trialType);
        }
        StudentInfo studentInfo = null;
        if (bulkAccount.getStudent() != null) {
            final boolean isActive2 = bulkAccount.getStudent().getIsActive();
            String validUntil2 = bulkAccount.getStudent().getValidUntil();
            Intrinsics.checkNotNullExpressionValue(validUntil2, "bulkAccount.student.validUntil");
            String createdAt2 = bulkAccount.getStudent().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt2, "bulkAccount.student.createdAt");
            String login = bulkAccount.getStudent().getLogin();
            Intrinsics.checkNotNullExpressionValue(login, "bulkAccount.student.login");
            studentInfo = new StudentInfo(isActive2, validUntil2, createdAt2, login);
        }
        PersonalSubscriptionResponseGrpc personalSubscription = null;
        if (bulkAccount.getPersonalSubscription() != null) {
            // Enum fields such as plan type and status are kept by constant name, so an unknown
            // server value would pass through as the string "UNRECOGNIZED".
            final String planType = bulkAccount.getPersonalSubscription().getPlanType().name();
            final boolean refunded = bulkAccount.getPersonalSubscription().getRefunded();
            final boolean autoRenew = bulkAccount.getPersonalSubscription().getAutoRenew();
            final boolean isRevokable = bulkAccount.getPersonalSubscription().getRevokable();
            final boolean isCancelable = bulkAccount.getPersonalSubscription().getCancelable();
            final boolean isReactivatable = bulkAccount.getPersonalSubscription().getReactivatable();
            String verbosePlanName = bulkAccount.getPersonalSubscription().getVerbosePlanName();
            Intrinsics.checkNotNullExpressionValue(verbosePlanName, "bulkAccount.personalSubscription.verbosePlanName");
            String platform = bulkAccount.getPersonalSubscription().getPlatform();
            Intrinsics.checkNotNullExpressionValue(platform, "bulkAccount.personalSubscription.platform");
            String updatedAt = bulkAccount.getPersonalSubscription().getUpdatedAt();
            Intrinsics.checkNotNullExpressionValue(updatedAt, "bulkAccount.personalSubscription.updatedAt");
            String from = bulkAccount.getPersonalSubscription().getCurrentPeriod().getFrom();
            Intrinsics.checkNotNullExpressionValue(from, "bulkAccount.personalSubs\u2026iption.currentPeriod.from");
            String until = bulkAccount.getPersonalSubscription().getCurrentPeriod().getUntil();
            Intrinsics.checkNotNullExpressionValue(until, "bulkAccount.personalSubs\u2026ption.currentPeriod.until");
            // The current billing period is stored as its raw from and until strings, with no
            // parsing.
            BillingPeriod currentPeriod = new BillingPeriod(from, until);
            String validUntil3 = bulkAccount.getPersonalSubscription().getValidUntil();
            Intrinsics.checkNotNullExpressionValue(validUntil3, "bulkAccount.personalSubscription.validUntil");
            String createdAt3 = bulkAccount.getPersonalSubscription().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt3, "bulkAccount.personalSubscription.createdAt");
            final String status = bulkAccount.getPersonalSubscription().getStatus().name();
            String now = bulkAccount.getPersonalSubscription().getNow();
            Intrinsics.checkNotNullExpressionValue(now, "bulkAccount.personalSubscription.now");
            personalSubscription = new PersonalSubscriptionResponseGrpc(planType, refunded, autoRenew, isRevokable, isCancelable, isReactivatable, verbosePlanName, platform, updatedAt, currentPeriod, validUntil3, createdAt3, status, now);
        }
        TeamSubscriptionResponseGrpc teamSubscription = null;
        if (bulkAccount.getTeamSubscription() != null) {
            final String planType2 = bulkAccount.getTeamSubscription().getPlanType().name();
            final boolean refunded2 = bulkAccount.getTeamSubscription().getRefunded();
            final boolean autoRenew2 = bulkAccount.getTeamSubscription().getAutoRenew();
            final boolean isRevokable2 = bulkAccount.getTeamSubscription().getRevokable();
            final boolean isCancelable2 = bulkAccount.getTeamSubscription().getCancelable();
            final boolean isReactivatable2 = bulkAccount.getTeamSubscription().getReactivatable();
            String verbosePlanName2 = bulkAccount.getTeamSubscription().getVerbosePlanName();
            Intrinsics.checkNotNullExpressionValue(verbosePlanName2, "bulkAccount.teamSubscription.verbosePlanName");
            String platform2 = bulkAccount.getTeamSubscription().getPlatform();
            Intrinsics.checkNotNullExpressionValue(platform2, "bulkAccount.teamSubscription.platform");
            String updatedAt2 = bulkAccount.getTeamSubscription().getUpdatedAt();
            Intrinsics.checkNotNullExpressionValue(updatedAt2, "bulkAccount.teamSubscription.updatedAt");
            String from2 = bulkAccount.getTeamSubscription().getCurrentPeriod().getFrom();
            Intrinsics.checkNotNullExpressionValue(from2, "bulkAccount.teamSubscription.currentPeriod.from");
            String until2 = bulkAccount.getTeamSubscription().getCurrentPeriod().getUntil();
            Intrinsics.checkNotNullExpressionValue(until2, "bulkAccount.teamSubscription.currentPeriod.until");
            BillingPeriod currentPeriod2 = new BillingPeriod(from2, until2);
            String validUntil4 = bulkAccount.getTeamSubscription().getValidUntil();
            Intrinsics.checkNotNullExpressionValue(validUntil4, "bulkAccount.teamSubscription.validUntil");
            String createdAt4 = bulkAccount.getTeamSubscription().getCreatedAt();
            Intrinsics.checkNotNullExpressionValue(createdAt4, "bulkAccount.teamSubscription.createdAt");
            final String status2 = bulkAccount.getTeamSubscription().getStatus().name();
            String now2 = bulkAccount.getTeamSubscription().getNow();
            Intrinsics.checkNotNullExpressionValue(now2, "bulkAccount.teamSubscription.now");
            teamSubscription = new TeamSubscriptionResponseGrpc(planType2, refunded2, autoRenew2, isRevokable2, isCancelable2, isReactivatable2, verbosePlanName2, platform2, updatedAt2, currentPeriod2, validUntil4, createdAt4, status2, now2);
        }
        final int id = bulkAccount.getAccount().getId();
        // userId is a boxed Integer and is passed on without a null check, unlike the string
        // fields.
        final Integer userId = bulkAccount.getAccount().getUserId();
        String email = bulkAccount.getAccount().getEmail();
        Intrinsics.checkNotNullExpressionValue(email, "bulkAccount.account.email");
        final boolean isEmailConfirmed = bulkAccount.getAccount().getIsEmailConfirmed();
        final boolean needToUpdateSubscription = bulkAccount.getAccount().getNeedToUpdateSubscription();
        final boolean proMode = bulkAccount.getAccount().getProMode();
        final boolean twoFactorAuth = bulkAccount.getAccount().getTwoFactorAuth();
        final boolean team = bulkAccount.getAccount().getTeam();
        // Only the encryption schema's constant name is kept for feature toggles. Unlike the
        // team's schema, it does not go through protocolVersion, so it can hold names other than
        // v3 or v5.
        final String featureToggles = bulkAccount.getAccount().getFeatureToggles().getEncryptionSchema().name();
        FeatureTogglesInfo featureToggles2 = new FeatureTogglesInfo(featureToggles);
        // The authorized feature flags are boxed Booleans and are handed to
        // AuthorizedFeaturesResponseGrpc as they are, with no null checks.
        Boolean showCreateTeamPromotions = bulkAccount.getAccount().getAuthorizedFeatures().getShowCreateTeamPromotions();
        Boolean showBell = bulkAccount.getAccount().getAuthorizedFeatures().getShowBell();
        Boolean generateMultiKeyPair = bulkAccount.getAccount().getAuthorizedFeatures().getGenerateMultiKeyPair();
        Boolean showPresenceEffect = bulkAccount.getAccount().getAuthorizedFeatures().getShowPresenceEffect();
        Boolean showMultiKeyPromotion = bulkAccount.getAccount().getAuthorizedFeatures().getShowMultiKeyPromotion();
        Boolean isEligibleForTrialExtend = bulkAccount.getAccount().getAuthorizedFeatures().getIsEligibleForTrialExtend();
        AuthorizedFeaturesResponseGrpc authorizedFeatures = new AuthorizedFeaturesResponseGrpc(showCreateTeamPromotions, showBell, generateMultiKeyPair, showPresenceEffect, showMultiKeyPromotion, isEligibleForTrialExtend);
        final String expiredScreenType = bulkAccount.getAccount().getExpiredScreenType().name();
        final String updatedAt3 = bulkAccount.getAccount().getUpdatedAt();
        Intrinsics.checkNotNullExpressionValue(updatedAt3, "bulkAccount.account.updatedAt");
        final String registeredAt = bulkAccount.getAccount().getRegisteredAt();
        Intrinsics.checkNotNullExpressionValue(registeredAt, "bulkAccount.account.registeredAt");
        final String now3 = bulkAccount.getAccount().getNow();
        Intrinsics.checkNotNullExpressionValue(now3, "bulkAccount.account.now");
        final String planType3 = bulkAccount.getAccount().getPlanType();
        Intrinsics.checkNotNullExpressionValue(planType3, "bulkAccount.account.planType");
        final String userType = bulkAccount.getAccount().getUserType();
        Intrinsics.checkNotNullExpressionValue(userType, "bulkAccount.account.userType");
        final String countryCode = bulkAccount.getAccount().getCountryCode();
        Intrinsics.checkNotNullExpressionValue(countryCode, "bulkAccount.account.countryCode");
        String from3 = bulkAccount.getAccount().getCurrentPeriod().getFrom();
        Intrinsics.checkNotNullExpressionValue(from3, "bulkAccount.account.currentPeriod.from");
        String until3 = bulkAccount.getAccount().getCurrentPeriod().getUntil();
        Intrinsics.checkNotNullExpressionValue(until3, "bulkAccount.account.currentPeriod.until");
        BillingPeriod currentPeriod3 = new BillingPeriod(from3, until3);
        final String fullName = bulkAccount.getAccount().getFullName();
        Intrinsics.checkNotNullExpressionValue(fullName, "bulkAccount.account.fullName");
        final String company = bulkAccount.getAccount().getCompany();
        Intrinsics.checkNotNullExpressionValue(company, "bulkAccount.account.company");
        final String address = bulkAccount.getAccount().getAddress();
        Intrinsics.checkNotNullExpressionValue(address, "bulkAccount.account.address");
        final String teamDisplayName = bulkAccount.getAccount().getTeamDisplayName();
        Intrinsics.checkNotNullExpressionValue(teamDisplayName, "bulkAccount.account.teamDisplayName");
        final boolean hasSso = bulkAccount.getAccount().getHasSso();
        // The promotions flag is likewise a boxed Boolean passed unchecked into PromotionsInfo.
        Boolean hasDesktopDevice = bulkAccount.getAccount().getPromotions().getHasDesktopDevice();
        PromotionsInfo promotionsInfo = new PromotionsInfo(hasDesktopDevice);
        AccountResponseGrpc account = new AccountResponseGrpc(id, userId, email, isEmailConfirmed, needToUpdateSubscription, proMode, twoFactorAuth, team, featureToggles2, authorizedFeatures, expiredScreenType, updatedAt3, registeredAt, now3, planType3, userType, countryCode, currentPeriod3, fullName, company, address, teamDisplayName, hasSso, promotionsInfo);
        TeamResponseGrpc team2 = null;
        if (bulkAccount.getTeam() != null) {
            final int id2 = bulkAccount.getTeam().getId();
            String owner = bulkAccount.getTeam().getOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "bulkAccount.team.owner");
            String ownerName = bulkAccount.getTeam().getOwnerName();
            Intrinsics.checkNotNullExpressionValue(ownerName, "bulkAccount.team.ownerName");
            final int ownerId = bulkAccount.getTeam().getOwnerId();
            final boolean isOwner = bulkAccount.getTeam().getIsOwner();
            final int membersCount = bulkAccount.getTeam().getMembersCount();
            final int slotsCount = bulkAccount.getTeam().getSlotsCount();
            String name = bulkAccount.getTeam().getName();
            Intrinsics.checkNotNullExpressionValue(name, "bulkAccount.team.name");
            final boolean twoFactorAuth2 = bulkAccount.getTeam().getTwoFactorAuth();
            List<String> teamPermissionsList = bulkAccount.getTeam().getTeamPermissionsList();
            // A null permissions list becomes an empty list here, so the team record never carries
            // null permissions.
            final List<String> teamPermissions = orEmptyList(teamPermissionsList);
            ProtocolVersion encryptionSchema = bulkAccount.getTeam().getEncryptionSchema();
            Intrinsics.checkNotNullExpressionValue(encryptionSchema, "bulkAccount.team.encryptionSchema");
            // For example, a team schema constant named v5 gives "v5", and a v3 or unrecognized
            // schema gives "v3".
            final String protocolVersion = protocolVersion(encryptionSchema);
            team2 = new TeamResponseGrpc(id2, owner, ownerName, ownerId, isOwner, membersCount, slotsCount, name, twoFactorAuth2, teamPermissions, protocolVersion);
        }
        // The nullable sections and the required account are assembled into the single object
        // handed to the view.
        BulkAccountResponseGrpc bulkAccount2 = new BulkAccountResponseGrpc(trial, studentInfo, personalSubscription, teamSubscription, account, team2);
        LoginView callback = getCallback();
        if (callback != null) {
            // These credential checks run only when a view is attached. Without a callback, the
            // credentials are read but never checked or reported.
            Intrinsics.checkNotNullExpressionValue(proof, "serverProof");
            Intrinsics.checkNotNullExpressionValue(token, "encryptedApiKey");
            Intrinsics.checkNotNullExpressionValue(salt, "salt");
            Intrinsics.checkNotNullExpressionValue(hmacSalt, "hmacSalt");
            Intrinsics.checkNotNullExpressionValue(sessionSalt, "sessionSalt");
            callback.onLoginSuccess(proof, token, salt, hmacSalt, sessionSalt, bulkAccount2);
        }
    }

    /**
     * Forwards the public data, salt and identifier from the server's initial reply to the view.
     * It leaves the started flag untouched, so a later error or final response on the same stream
     * is still handled.
     */
    private final void handleInitialResponse(final Responses$InitialResponse initialResponse) {
        String publicData = initialResponse.getPublicData();
        String salt = initialResponse.getSalt();
        String identifier = initialResponse.getIdentifier();
        LoginView callback = getCallback();
        if (callback != null) {
            Intrinsics.checkNotNullExpressionValue(publicData, "publicData");
            Intrinsics.checkNotNullExpressionValue(salt, "salt");
            Intrinsics.checkNotNullExpressionValue(identifier, "identifier");
            callback.onInitialResponse(publicData, salt, identifier);
        }
    }

    /**
     * Used when onResponse receives a null message. Like the other terminal paths, it reports
     * onFinished only if no terminal event came first.
     */
    private final void onNoResponse() {
        if (getStarted().getAndSet(true)) {
            return;
        }
        LoginView callback = getCallback();
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Handles a message whose response oneof carried no case. It ends the flow with the same
     * once-only onFinished as onNoResponse.
     */
    private final void onResponseNotSet() {
        if (getStarted().getAndSet(true)) {
            return;
        }
        LoginView callback = getCallback();
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Normal stream completion triggers no view call here; results and failures reach the view
     * only through onResponse and onError.
     */
    @Override
    protected void onCompleted() {
    }

    /**
     * Turns a stream failure into a single view call, guarded by the same started flag as the
     * error and empty-response paths.
     */
    @Override
    protected void onError(final Throwable t) {
        if (getStarted().getAndSet(true)) {
            return;
        }
        Status status = Status.fromThrowable(t);
        // This can be null when the throwable carries no trailers, which the check below allows
        // for.
        Metadata trailers = Status.trailersFromThrowable(t);
        // The -bin suffix marks binary metadata in gRPC, and the proto-lite marshaller parses
        // those bytes as an ErrorResponse. When that trailer is present, its message is shown in
        // preference to the plain status.
        Metadata.Key<Responses$ErrorResponse> key = Metadata.Key.of("grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Responses$ErrorResponse.getDefaultInstance()));
        if (trailers != null && trailers.containsKey(key)) {
            showErrorMessage((Responses$ErrorResponse) trailers.get(key));
        } else {
            Intrinsics.checkNotNullExpressionValue(status, "status");
            // Without the structured trailer, the gRPC status itself is handed to the base task's
            // handleStatus.
            handleStatus(status);
        }
    }

    /**
     * Opens the bidirectional login call by giving the stub the base task's response observer, and
     * returns the outgoing request side. When there is no stub, the view gets onUnknownStatus and
     * null is returned.
     */
    @Override
    protected StreamObserver<Requests$GenericLoginRequest> createRequestStream(String device_id) {
        AuthServiceMethods.AuthServiceStub stub = getStub();
        StreamObserver<Requests$GenericLoginRequest> login = stub == null ? null : stub.login(getResponseObserver());
        StreamObserver<Requests$GenericLoginRequest> stream = login;
        if (stream == null) {
            LoginView callback = getCallback();
            if (callback != null) {
                callback.onUnknownStatus();
            }
        } else {
            stream = stream;
        }
        return stream;
    }

    /**
     * Wraps public data and a proof in a FinalRequest inside the GenericLoginRequest oneof and
     * writes it to the request stream. A null argument throws before anything is built. When
     * getRequestStream yields null, the request is not sent and the view gets no callback.
     */
    public final void sendFinalRequest(final String publicData, final String proof) {
        Intrinsics.checkNotNullParameter(publicData, "publicData");
        Intrinsics.checkNotNullParameter(proof, "proof");
        final Requests$FinalRequest finalRequest = Requests$FinalRequest.newBuilder()
                .setPublicData(publicData)
                .setProof(proof)
                .build();
        Requests$GenericLoginRequest request = Requests$GenericLoginRequest.newBuilder()
                .setFinalRequest(finalRequest)
                .build();
        StreamObserver<Requests$GenericLoginRequest> requests = getRequestStream();
        if (requests != null) {
            requests.onNext(request);
        }
    }

    /**
     * Builds the first login message. Device details go into a DeviceInfoRequest with the mobile
     * type fixed to DeviceType.Google, and that is nested with the email, OTP token, Firebase
     * token and domain SSO token inside an InitialRequest.
     */
    public final void sendInitialRequest(final String email, final String otpToken, final String firebaseToken, final String domainSsoToken, final String deviceName, final String deviceSubName, final String deviceToken, final String deviceOsVersion, final String deviceAppVersion, final String devicePushToken) {
        // All ten arguments must be non-null, including any the caller has no real value for. A
        // null throws here before any message is built or sent.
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
        DeviceInfo$DeviceInfoRequest.RequestBuilder deviceInfoRequest = DeviceInfo$DeviceInfoRequest.newBuilder()
                .setName(deviceName)
                .setSubName(deviceSubName)
                .setToken(deviceToken)
                .setMobileType(DeviceType.Google)
                .setPushToken(devicePushToken)
                .setOsVersion(deviceOsVersion)
                .setAppVersion(deviceAppVersion);
        Requests$InitialRequest.Builder initialRequest = Requests$InitialRequest.newBuilder()
                .setEmail(email)
                .setOtpToken(otpToken)
                .setDeviceInfo(deviceInfoRequest)
                .setFirebaseToken(firebaseToken)
                .setDomainSsoToken(domainSsoToken);
        Requests$GenericLoginRequest request = Requests$GenericLoginRequest.newBuilder()
                .setInitialRequest(initialRequest)
                .build();
        // As with the final request, a missing request stream means the message is dropped without
        // notifying the view.
        StreamObserver<Requests$GenericLoginRequest> requests = getRequestStream();
        if (requests != null) {
            requests.onNext(request);
        }
    }

    /**
     * Dispatches each streamed server message by its oneof case. Initial and final responses go
     * straight to their handlers without touching the started flag. Error, empty and null messages
     * take once-only paths that can end the flow.
     */
    @Override
    protected void onResponse(final Responses$GenericLoginResponseV2 genericLoginResponseV2) {
        // A null message leaves responseCase null, which is routed to onNoResponse instead of the
        // switch, since switching on null would throw.
        Responses$GenericLoginResponseV2.ResponseCase responseCase = genericLoginResponseV2 == null ? null : genericLoginResponseV2.getResponseCase();
        if (responseCase == null) {
            onNoResponse();
        } else switch (responseCase) {
            case INITIAL_RESPONSE: {
                Responses$InitialResponse initialResponse = genericLoginResponseV2.getInitialResponse();
                Intrinsics.checkNotNullExpressionValue(initialResponse, "response.initialResponse");
                handleInitialResponse(initialResponse);
                break;
            }
            case ERROR: {
                Responses$ErrorResponse error = genericLoginResponseV2.getError();
                Intrinsics.checkNotNullExpressionValue(error, "response.error");
                handleErrorResponse(error);
                break;
            }
            case FINAL_RESPONSE: {
                Responses$FinalLoginResponseV2 finalResponse = genericLoginResponseV2.getFinalResponse();
                Intrinsics.checkNotNullExpressionValue(finalResponse, "response.finalResponse");
                handleFinalResponse(finalResponse);
                break;
            }
            case RESPONSE_NOT_SET: {
                onResponseNotSet();
                break;
            }
        }
    }

    // Holder of the Kotlin companion object.
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The view contract for this task. Besides these methods, the presenter calls onFinished,
     * onEvent, onUnknownStatus, onStatusError and the other error callbacks inherited from the two
     * supertypes.
     */
    public interface LoginView extends GrpcRequestTask.Callback, ErrorView {
        /**
         * Receives the three fields of the server's initial reply. The public data later goes back
         * to the server through sendFinalRequest together with a proof.
         */
        void onInitialResponse(String publicData, String salt, String identifier);
        void showNotMigrated();
        void showOtpError(String message);
        /**
         * encryptedApiKey receives the credentials token, and sessionSalt comes from the final
         * response itself rather than from its credentials.
         */
        void onLoginSuccess(String serverProof, String encryptedApiKey, String salt, String hmacSalt, String sessionSalt, BulkAccountResponseGrpc bulkAccount);
        void showInactiveTrial(String message);
        void showLoginBlocked(String message);
        void showTeamSsoRequired(String message);
        void showTeamSsoUnavailable(String message);
    }
}
