/*
 * Applies a bulk sync response from the server to the local database. handleBulkResponse first
 * checks that the user is logged in, then branches on the HTTP status. A 200 or 201 body goes to
 * handleBulkBody, which stores the server's sync time in the key-value repository and then calls
 * mergeFromBulk. mergeFromBulk passes each entity list, together with one shared delete set, to
 * its own merge service in a fixed sequence. A 400 body is decoded into an error model and placed
 * in the caller's bundle; if decoding fails, the server's current time is read from the body
 * instead. Which credential lists get merged depends on whether identities are synced and whether
 * credentials sharing is available.
 */
package com.server.auditor.ssh.client.synchronization;

import android.os.Bundle;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.security.ItemEncryptor;
import com.server.auditor.ssh.client.security.EncryptionHelper;
import com.server.auditor.ssh.client.security.ExtensionRequestService;
import com.server.auditor.ssh.client.security.TeamCryptor;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequest;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkBadRequestWithNow;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.group.ReorderGroupUtil;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import com.server.auditor.ssh.client.synchronization.merge.BulkDataMergeService;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeChainHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeGroups;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeKnownHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeMultiKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergePackages;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeProxies;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeRule;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSharedSshConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSharedTelnetConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippetHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippets;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshCertificates;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigs;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTagHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTags;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigs;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;
import com.server.auditor.ssh.client.utils.ConnectionChecker;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.SharedCredentialsManager;
import com.valmenex.terminal.utils.log.ErrorLogger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Keeps only the repository as state. Every other collaborator comes from the App, AppSettings,
 * ServiceLocator and AnalyticsTracker singletons at call time, so those must be set up before a
 * response is handled.
 */
class BulkResponseHandler {
    /**
     * Receives the "Last Synced Time for bulk" string, written after a successful body or after a
     * decoded 400 body that carries the server's time.
     */
    private final KeyValueRepository mSharedPreferences;

    BulkResponseHandler(KeyValueRepository sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * Returns the HTTP status unchanged on every path, so the caller decides what the code means.
     * When the user is logged out, nothing is parsed, stored, merged or tracked. For a decodable
     * 400 body, notificationsBundle must be non-null, because the error model is written into it.
     */
    int handleBulkResponse(String action, Response<BulkModelFullData> response, Bundle notificationsBundle) {
        int code = response.code();
        // This check runs before any parsing, so a response that arrives after logout leaves no
        // trace in the database, the preferences or analytics.
        if (!AppSettings.getInstance().isLoggedIn()) {
            return code;
        }
        // A new formatter is built on every call and passed down, so no SimpleDateFormat instance
        // is shared between calls. Locale.ENGLISH keeps the parsing and formatting independent of
        // the device locale. The pattern has a space between date and time, so callers replace 'T'
        // with ' ' before parsing.
        final SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Both 200 and 201 count as success and take the same merge path.
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED) {
            handleBulkBody(action, response, simpleDateFormat, notificationsBundle);
        } else if (code == HttpURLConnection.HTTP_BAD_REQUEST && response.errorBody() != null) {
            // The 400 body is read in two possible ways. First the code reads a peeked copy. If
            // that conversion throws, handleErrorBody reads the original body, which the peek left
            // unconsumed.
            try {
                // The converter comes from the app-wide Retrofit instance, so the error JSON is
                // parsed with the same configuration as success bodies.
                Converter<ResponseBody, BulkBadRequest> errorConverter =
                        RetrofitHelper.getRetrofit()
                                .responseBodyConverter(BulkBadRequest.class, new Annotation[0]);
                ResponseBody badRequestBody = response.errorBody();
                // The new ResponseBody wraps the Okio peek of the error source and keeps the
                // original content type and length. Reading it therefore leaves errorBody()
                // readable for the fallback path.
                BulkBadRequest badModel = errorConverter.convert(ResponseBody.create(
                        badRequestBody.contentType(), badRequestBody.contentLength(),
                        badRequestBody.source().peek()));
                // If the converter yields null, nothing is tracked and the bundle is left
                // untouched.
                if (badModel != null) {
                    String errorMessage = badModel.getErrorMessage();
                    // Only this exact permission message is sent to analytics with its text. Every
                    // other 400 is tracked with a null message, so only the status code is
                    // recorded.
                    if (errorMessage != null && errorMessage
                            .contains("User does not have permission to create shared data.")) {
                        AnalyticsTracker.getInstance().trackSyncError(code, errorMessage);
                    } else {
                        AnalyticsTracker.getInstance().trackSyncError(code, null);
                    }
                    // The caller reads the model back under the key "bad_request_error_model".
                    // putParcelable requires BulkBadRequest to be Parcelable.
                    notificationsBundle.putParcelable("bad_request_error_model", badModel);
                }
            } catch (Exception e) {
                // Any failure in decoding the error model is logged, whether from I/O, malformed
                // JSON or anything else. The body is then tried again as BulkBadRequestWithNow, so
                // the server's time can still be saved.
                ErrorLogger.instance.logException(e);
                try {
                    handleErrorBody(response, simpleDateFormat);
                } catch (IOException | ParseException ignored) {
                    ErrorLogger.instance.logException(e);
                }
            }
        } else if ("action_full_sync".equals(action)) {
            // Statuses other than 200, 201 and 400 are tracked only for the "action_full_sync"
            // action. For any other action they are just returned to the caller.
            AnalyticsTracker.getInstance().trackSyncError(code, null);
        }
        return code;
    }

    /**
     * If the body is null, both the timestamp update and the merge are skipped. If lastSync fails
     * to parse, the failure is logged but the merge below still runs.
     */
    private void handleBulkBody(String action, Response<BulkModelFullData> response,
                                SimpleDateFormat simpleDateFormat, Bundle notificationsBundle) {
        BulkModelFullData bulkModelFullData = response.body();
        if (bulkModelFullData != null) {
            try {
                // SimpleDateFormat.parse(String) reads from the start of the string and ignores
                // any text after the seconds. A server value with a 'T' separator, fractional
                // seconds or a zone suffix therefore parses once the 'T' becomes a space, and the
                // suffix is dropped.
                Date date = simpleDateFormat.parse(bulkModelFullData.lastSync.replace('T', ' '));
                if (date != null) {
                    date.setTime(date.getTime());
                    Timber.e("Sync Now: %s", bulkModelFullData.lastSync);
                    // The stored value is formatted again with the same pattern, so it always has
                    // the form yyyy-MM-dd HH:mm:ss, whatever suffix the server sent.
                    mSharedPreferences.edit().putString("Last Synced Time for bulk",
                            simpleDateFormat.format(date)).apply();
                }

            } catch (ParseException e) {
                ErrorLogger.instance.logException(e);
            }
            // The merge does not depend on the timestamp: it runs whenever the body is non-null.
            mergeFromBulk(action, bulkModelFullData);
        }
    }

    /**
     * This is the fallback for a 400 body that could not be read as BulkBadRequest. It saves the
     * server's "now" field under the same key and in the same format as the success path.
     * IOException and ParseException go back to the caller, which logs them.
     */
    private void handleErrorBody(Response<BulkModelFullData> response, SimpleDateFormat simpleDateFormat)
            throws IOException, ParseException {
        Converter<ResponseBody, BulkBadRequestWithNow> converter = RetrofitHelper.getRetrofit()
                .responseBodyConverter(BulkBadRequestWithNow.class, new Annotation[0]);
        BulkBadRequestWithNow errorModelExtended = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            // This call reads the original error body, which the earlier peek left unconsumed.
            errorModelExtended = converter.convert(errorBody);
        }
        if (errorModelExtended != null) {
            Date date = simpleDateFormat.parse(errorModelExtended.mNow.replace('T', ' '));
            if (date != null) {
                date.setTime(date.getTime());
                Timber.e("Sync Now: %s", errorModelExtended.mNow);
                mSharedPreferences.edit().putString("Last Synced Time for bulk",
                        simpleDateFormat.format(date)).apply();
            }
        }
    }

    /**
     * The merges run in sequence, and many of them receive another table's DB adapter, mostly for
     * tables merged earlier in this call. For example, snippets come after packages, proxies and
     * SSH configs come after identities, groups come after SSH and Telnet configs, and hosts come
     * after groups. Changing the order can change which local rows a merge finds. Every merge
     * receives the same deleteSet and mergeType. An exception from any merge propagates and skips
     * every later merge, including the analytics event at the end.
     */
    private void mergeFromBulk(String action, BulkModelFullData remoteEntities) {
        List<SshKeyFullData> sshKeyFullDataList = remoteEntities.sshKeys;
        List<SshCertificateFullData> certificateFullDataList =
                remoteEntities.certificateSet;
        List<IdentityFullData> identityFullDataList = remoteEntities.sshIdentities;
        List<SshConfigFullData> sshConfigFullDataList = remoteEntities.sshConfigs;
        List<TelnetConfigFullData> telnetConfigFullDataList = remoteEntities.telnetConfigs;
        List<ProxyFullData> proxyFullDataList = remoteEntities.proxies;
        List<GroupFullData> groupFullDataList = remoteEntities.groups;
        List<HostFullData> hostFullDataList = remoteEntities.hosts;
        List<RuleFullData> pfRuleFullDataList = remoteEntities.pfRules;
        List<TagFullData> tagFullDataList = remoteEntities.tags;
        List<KnownHostFullData> knownHostFullDataList = remoteEntities.knownHosts;
        List<TagHostFullData> tagHostFullDataList = remoteEntities.tagHosts;
        List<PackageFullData> packageFullDataList = remoteEntities.packages;
        List<SnippetHostFullData> snippetHostFullDataList = remoteEntities.snippetHosts;
        List<ChainHostFullData> chainHostFullDataList = remoteEntities.chainHosts;
        List<SnippetFullData> snippetFullDataList = remoteEntities.snippets;
        List<SshConfigIdentityFullData> sshConfigIdentityFullDataList =
                remoteEntities.sshConfigIdentitySet;
        List<SharedSshConfigIdentityFullData> sharedSshConfigIdentityFullDataList =
                remoteEntities.sharedSshConfigIdentitySet;
        List<TelnetConfigIdentityFullData> telnetConfigIdentityFullDataList =
                remoteEntities.telnetConfigIdentitySet;
        List<SharedTelnetConfigIdentityFullData> sharedTelnetConfigIdentityFullDataList =
                remoteEntities.sharedTelnetConfigIdentitySet;
        List<MultiKeyFullData> multiKeyFullDataList =
                remoteEntities.multiKeySet;
        DeleteSet deleteSet = remoteEntities.deleteSet;

        // Only "action_get_first_bulk" selects FirstMerge; every other action merges with
        // DefaultMerge.
        SyncIntentService.MergeType mergeType = SyncIntentService.MergeType.DefaultMerge;
        if (action.equals("action_get_first_bulk")) {
            mergeType = SyncIntentService.MergeType.FirstMerge;
        }

        // This value is read once. It decides both the credential block below and the
        // config-identity link merges further down, so both follow the same setting.
        boolean identitySynced = SyncServiceHelper.isIdentitySynced();
        // With identity sync on, every key, certificate and identity in the response is merged, in
        // that order.
        if (identitySynced) {
            new BulkMergeSshKeys(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getSshKeyDBAdapter(),
                    App.getInstance().getSshKeyApiAdapter(),
                    App.getInstance().getSshCertificateDBAdapter(),
                    ServiceLocator.instance.getGson())
                    .merge(sshKeyFullDataList, deleteSet, mergeType);

            new BulkMergeSshCertificates(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getSshCertificateDBAdapter(),
                    App.getInstance().getSshKeyDBAdapter(),
                    ServiceLocator.instance.getGson())
                    .merge(certificateFullDataList, deleteSet, mergeType);

            new BulkMergeIdentities(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getSshKeyDBAdapter(),
                    App.getInstance().getIdentityDBAdapter(),
                    ServiceLocator.instance.getGson())
                    .merge(identityFullDataList, deleteSet, mergeType);
        } else if (new ConnectionChecker().isCredentialsSharingAvailable()) {
            // Only shared entities and the keys they depend on are merged here
            BulkDataMergeService<SshCertificateFullData> bulkMergeCertificate =
                    new BulkMergeSshCertificates(createRemoteEncryptor(), createTeamEncryptor(),
                            App.getInstance().getSshCertificateDBAdapter(),
                            App.getInstance().getSshKeyDBAdapter(),
                            ServiceLocator.instance.getGson());

            // In the sharing-only branch, only certificates whose shared flag is true are merged.
            List<SshCertificateFullData> sharedSshCertificatesList = new ArrayList<>();
            for (SshCertificateFullData certificate : certificateFullDataList) {
                if (certificate.getShared()) {
                    sharedSshCertificatesList.add(certificate);
                }
            }

            BulkDataMergeService<SshKeyFullData> bulkMergeSshKey =
                    new BulkMergeSshKeys(createRemoteEncryptor(), createTeamEncryptor(),
                            App.getInstance().getSshKeyDBAdapter(),
                            App.getInstance().getSshKeyApiAdapter(),
                            App.getInstance().getSshCertificateDBAdapter(),
                            ServiceLocator.instance.getGson());

            // A key is kept if its shared flag is true. A key whose flag is false or null is kept
            // only if the helper reports that this response's identities or proxies use it.
            List<SshKeyFullData> sharedKeyList = new ArrayList<>();
            for (SshKeyFullData key : sshKeyFullDataList) {
                if (key.getShared() != null && key.getShared()) {
                    sharedKeyList.add(key);
                } else if (SharedCredentialsManager.Companion.isSshKeyUsedByFullIdentities(key,
                        proxyFullDataList, identityFullDataList)) {
                    sharedKeyList.add(key);
                }
            }

            BulkDataMergeService<IdentityFullData> bulkMergeIdentity =
                    new BulkMergeIdentities(createRemoteEncryptor(), createTeamEncryptor(),
                            App.getInstance().getSshKeyDBAdapter(),
                            App.getInstance().getIdentityDBAdapter(),
                            ServiceLocator.instance.getGson());

            // Identities with a null shared flag are skipped, and those flagged true are added.
            // Unshared identities are added only if they have a local id and a deleted shared
            // config link points to them, or if they have any id and a proxy in this response
            // refers to them. Example: an unshared identity has local id 7,
            // deleteSet.sharedSshConfigIdentities holds 40, and the local shared SSH link with
            // remote id 40 has identity id 7, so the identity is added.
            List<IdentityFullData> sharedIdentitiesList = new ArrayList<>();
            for (IdentityFullData identity : identityFullDataList) {
                Boolean shared = identity.getShared();
                if (shared == null) {
                    continue;
                } else if (shared) {
                    sharedIdentitiesList.add(identity);
                } else {
                    Long identityId = identity.getLocalId();
                    if (identityId == null) {
                        continue;
                    }
                    // Each of these helpers makes one database lookup per deleted id for every
                    // unshared identity, so the cost grows with both counts.
                    checkDeletedSharedSshConfigsToAddIdentityToSync(deleteSet.sharedSshConfigIdentities,
                            sharedIdentitiesList, identity, identityId);
                    checkDeletedSharedTelnetConfigsToAddIdentityToSync(deleteSet.sharedTelnetConfigIdentities,
                            sharedIdentitiesList, identity, identityId);
                    // The proxy check matches on identity.getId(), not on the local id used by the
                    // two checks above, so an identity without a local id still reaches this
                    // check.
                    checkProxiesToAddIdentityToSync(proxyFullDataList, sharedIdentitiesList,
                            identity);
                }
            }

            // This second pass adds every key referenced by a selected identity, even if the key
            // is not shared itself. Example: a shared identity points to key id 12, which is
            // neither flagged nor used by a full identity, so key 12 is added here. The contains
            // check stops duplicates.
            for (IdentityFullData identity : sharedIdentitiesList) {
                for (SshKeyFullData key : sshKeyFullDataList) {
                    if (identity.getSshKeyId() != null) {
                        if (key.getId() == identity.getSshKeyId().getId()) {
                            if (!sharedKeyList.contains(key)) {
                                sharedKeyList.add(key);
                            }
                        }
                    }
                }
            }

            // The merge order stays keys, then certificates, then identities, as in the synced
            // branch, even though all three services were built earlier.
            bulkMergeSshKey.merge(sharedKeyList, deleteSet, mergeType);
            bulkMergeCertificate.merge(sharedSshCertificatesList, deleteSet, mergeType);
            bulkMergeIdentity.merge(sharedIdentitiesList, deleteSet, mergeType);
        }

        // Packages are merged only when the response includes a package list, while snippets are
        // merged in every case. Snippets get the package adapter, so they run after packages.
        if (packageFullDataList != null) {
            new BulkMergePackages(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getSnippetPackageDBAdapter(),
                    ServiceLocator.instance.getGson())
                    .merge(packageFullDataList, deleteSet, mergeType);
        }

        new BulkMergeSnippets(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getSnippetDBAdapter(),
                App.getInstance().getSnippetPackageDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(snippetFullDataList, deleteSet, mergeType);

        new BulkMergeProxies(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getProxyDBAdapter(),
                App.getInstance().getIdentityDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(proxyFullDataList, deleteSet, mergeType);

        new BulkMergeSshConfigs(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getProxyDBAdapter(),
                App.getInstance().getSnippetDBAdapter(),
                App.getInstance().getSshConfigDBAdapter(),
                App.getInstance().getIdentityDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(sshConfigFullDataList, deleteSet, mergeType);

        new BulkMergeTelnetConfigs(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getTelnetConfigDBAdapter(),
                App.getInstance().getIdentityDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(telnetConfigFullDataList, deleteSet, mergeType);

        // Groups are the only merge that receives the worker store. They get both config adapters,
        // so they run after SSH and Telnet configs.
        BulkMergeGroups bulkMergeGroups = new BulkMergeGroups(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getSshConfigDBAdapter(), App.getInstance().getTelnetConfigDBAdapter(),
                App.getInstance().getGroupDBAdapter(),
                ServiceLocator.instance.getGson(),
                ServiceLocator.instance.getWorkerStore());
        (new ReorderGroupUtil<GroupFullData>()).reorderGroupList(groupFullDataList);
        // ReorderGroupUtil acts on groupFullDataList itself, because its result is not kept. The
        // merge then walks the list in that order.
        bulkMergeGroups.merge(groupFullDataList, deleteSet, mergeType);
        // Hosts get the SSH config, Telnet config and group adapters, so they run after all three
        // of those merges.
        new BulkMergeHosts(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getHostDBAdapter(), App.getInstance().getSshConfigDBAdapter(),
                App.getInstance().getTelnetConfigDBAdapter(), App.getInstance().getGroupDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(hostFullDataList, deleteSet, mergeType);

        // Rules get the host adapter, so they run after hosts.
        new BulkMergeRule(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getHostDBAdapter(), App.getInstance().getPFRulesDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(pfRuleFullDataList, deleteSet, mergeType);

        new BulkMergeTags(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getTagDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(tagFullDataList, deleteSet, mergeType);

        // The tag-host and snippet-host link merges receive no Gson instance, only the encryptors
        // and their own adapter.
        new BulkMergeTagHosts(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getTagHostDBAdapter())
                .merge(tagHostFullDataList, deleteSet, mergeType);

        new BulkMergeSnippetHosts(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getSnippetHostDBAdapter())
                .merge(snippetHostFullDataList, deleteSet, mergeType);

        // Chain hosts get both the SSH config and host adapters, so they run after both of those
        // merges.
        new BulkMergeChainHosts(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getChainHostsDBAdapter(), App.getInstance().getSshConfigDBAdapter(),
                App.getInstance().getHostDBAdapter())
                .merge(chainHostFullDataList, deleteSet, mergeType);

        new BulkMergeKnownHosts(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getKnownHostsDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(knownHostFullDataList, deleteSet, mergeType);

        // The SSH and Telnet config-identity link lists are merged only when identities are
        // synced. Otherwise these lists are ignored.
        if (identitySynced) {
            new BulkMergeSshConfigIdentities(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getSshConfigIdentityDBAdapter(),
                    App.getInstance().getSshConfigDBAdapter(),
                    App.getInstance().getIdentityDBAdapter())
                    .merge(sshConfigIdentityFullDataList, deleteSet, mergeType);

            new BulkMergeTelnetConfigIdentities(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getTelnetConfigIdentityDBAdapter(),
                    App.getInstance().getTelnetConfigDBAdapter(),
                    App.getInstance().getIdentityDBAdapter())
                    .merge(telnetConfigIdentityFullDataList, deleteSet, mergeType);
        }

        // Sharing availability is checked again with a new ConnectionChecker. When identity sync
        // is on and sharing is available, both the plain and the shared link merges run. The
        // helpers above read local shared link rows for the ids in deleteSet before this merge
        // receives that same deleteSet.
        if (new ConnectionChecker().isCredentialsSharingAvailable()) {
            new BulkMergeSharedSshConfigIdentities(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getSharedSshConfigIdentityDBAdapter(),
                    App.getInstance().getSshConfigDBAdapter(),
                    App.getInstance().getIdentityDBAdapter())
                    .merge(sharedSshConfigIdentityFullDataList, deleteSet, mergeType);

            new BulkMergeSharedTelnetConfigIdentities(createRemoteEncryptor(), createTeamEncryptor(),
                    App.getInstance().getSharedTelnetConfigIdentityDBAdapter(),
                    App.getInstance().getTelnetConfigDBAdapter(),
                    App.getInstance().getIdentityDBAdapter())
                    .merge(sharedTelnetConfigIdentityFullDataList, deleteSet, mergeType);
        }

        // Multi-keys are merged on every successful body, whatever the identity and sharing
        // settings.
        new BulkMergeMultiKeys(createRemoteEncryptor(), createTeamEncryptor(),
                App.getInstance().getMultiKeyDBAdapter(),
                ServiceLocator.instance.getGson())
                .merge(multiKeyFullDataList, deleteSet, mergeType);

        // This event fires only after every merge above has returned without throwing.
        AnalyticsTracker.getInstance().trackBulkMergeFinished();
    }

    /**
     * Scans every proxy in the response. Proxies without an identity reference are skipped. The
     * identity is added at most once, and duplicates are judged by the list's contains, which uses
     * IdentityFullData equality.
     */
    private void checkProxiesToAddIdentityToSync(List<ProxyFullData> proxyFullDataList,
                                                 List<IdentityFullData> sharedIdentitiesList,
                                                 IdentityFullData identity) {
        for (ProxyFullData proxy : proxyFullDataList) {
            WithRecourseId keyInProxy = proxy.getIdentityId();
            if (keyInProxy != null) {
                if (keyInProxy.getId() == identity.getId()) {
                    if (!sharedIdentitiesList.contains(identity)) {
                        sharedIdentitiesList.add(identity);
                    }
                }
            }
        }
    }

    /**
     * Each id in the list is a remote id from deleteSet and is looked up among the local shared
     * SSH config identity rows. Ids with no local row are ignored. A row matches when its identity
     * id equals this identity's local id, and the identity is then added once. Example: ids 40 and
     * 41, where only row 40 exists and carries identity id 7, add identity 7.
     */
    private void checkDeletedSharedSshConfigsToAddIdentityToSync(List<Long> sharedSshConfigIdentities,
                                                                 List<IdentityFullData> sharedIdentitiesList,
                                                                 IdentityFullData identity, Long identityId) {
        for (Long id : sharedSshConfigIdentities) {
            SharedSshConfigIdentityDBModel deletedModel
                    = App.getInstance().getSharedSshConfigIdentityDBAdapter().getItemByRemoteId(id);
            if (deletedModel != null && identityId.equals(deletedModel.getIdentityId())) {
                if (!sharedIdentitiesList.contains(identity)) {
                    sharedIdentitiesList.add(identity);
                }
            }
        }
    }

    /**
     * Works the same way as the SSH variant, but looks ids up among the local shared Telnet config
     * identity rows.
     */
    private void checkDeletedSharedTelnetConfigsToAddIdentityToSync(List<Long> sharedConfigIdentities,
                                                                 List<IdentityFullData> sharedIdentitiesList,
                                                                 IdentityFullData identity, Long identityId) {
        for (Long id : sharedConfigIdentities) {
            SharedTelnetConfigIdentityDBModel deletedModel
                    = App.getInstance().getSharedTelnetConfigIdentityDBAdapter().getItemByRemoteId(id);
            if (deletedModel != null && identityId.equals(deletedModel.getIdentityId())) {
                if (!sharedIdentitiesList.contains(identity)) {
                    sharedIdentitiesList.add(identity);
                }
            }
        }
    }

    /**
     * Builds a new encryptor on every call, reading the remote encryption key from AppSettings
     * each time. Each merge service therefore gets its own instance, holding the key as it was
     * when that service was built.
     */
    private ItemEncryptor createRemoteEncryptor() {
        return new ItemEncryptor(
                new ExtensionRequestService(
                        new EncryptionHelper()), AppSettings.getInstance().getRemoteEncryptionKey());
    }

    /**
     * Works like createRemoteEncryptor, but with a TeamCryptor and the team encryption key, also
     * read from AppSettings on every call.
     */
    private ItemEncryptor createTeamEncryptor() {
        return new ItemEncryptor(
                new TeamCryptor(
                        new EncryptionHelper()), AppSettings.getInstance().getTeamEncryptionKey());
    }
}
