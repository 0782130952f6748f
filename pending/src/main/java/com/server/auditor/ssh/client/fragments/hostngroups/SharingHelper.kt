package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

class SharingHelper {

    private suspend fun shareGroupRecursivelyAction(state: GroupSaveState, shareCredentials: Boolean): SharingData {
        return shareGroupRecursively(state, shareCredentials)
    }


    private fun shareGroupSuccessAction(listener: SharingProcessListener, result: ShareGroupResult.Success) {
        val messageBuilder = result.getData()

        listener.onSuccess(messageBuilder)
    }

    private fun shareGroupUnknownErrorAction(listener: SharingProcessListener) {
        val errorMessage = TermiusApplication.getTermiusAppContext().getString(R.string.unknown_error_happened_while_sharing)

        listener.onError(errorMessage)
    }

    private fun shareGroupErrorMessageAction(listener: SharingProcessListener, throwable: Exception) {
        // An exception with a null message falls back to the generic sharing error, so onError
        // always receives text.
        val message = throwable.message ?: TermiusApplication.getTermiusAppContext().getString(R.string.unknown_error_happened_while_sharing)

        listener.onError(message)
    }

    /**
     * The deferred share always passes true for shareCredentials. It runs only if the listener
     * invokes the callback.
     */
    private suspend fun canShareGroupSilentlyAction(preSharingListener: PreSharingListener, model: GroupDBModel, listener: SharingProcessListener) {
        preSharingListener.onSharingAllowed { shareGroup(model, true, listener) }
    }

    /**
     * Sharing runs only if the listener invokes the callback. ids and shareCredentials are
     * captured as passed in.
     */
    private suspend fun canShareGroupIdentitiesAction(preSharingListener: PreSharingListener, ids: Array<Long>, model: GroupDBModel, shareCredentials: Boolean, listener: SharingProcessListener) {
        preSharingListener.onIdentitiesSharingRequired(ids) { shareIdentities(model, ids, shareCredentials, listener) }
    }

    private fun canShareGroupErrorMessageAction(listener: SharingProcessListener, error: Throwable) {
        val message = error.message ?: TermiusApplication.getTermiusAppContext().getString(R.string.unknown_error_happened_while_sharing)

        listener.onError(message)
    }

    /**
     * Rows match only when they belong to the given identity and are shared.
     */
    private class SharedTelnetConfigIdentityIdFilter(private val identityId: Long) : Function1<SharedTelnetConfigIdentityDBModel, Boolean> {
        override fun invoke(it: SharedTelnetConfigIdentityDBModel): Boolean {
            return it.identityId == identityId && it.isShared
        }
    }

    private class SharedSshConfigIdentityIdFilter(private val identityId: Long) : Function1<SharedSshConfigIdentityDBModel, Boolean> {
        override fun invoke(it: SharedSshConfigIdentityDBModel): Boolean {
            return it.identityId == identityId && it.isShared
        }
    }

    /**
     * Matches only shared links from this tag to a host that is present in state and is itself
     * shared.
     */
    private class SharedTagHostByTagFilter(private val tag: TagDBModel, private val state: GroupSaveState) : Function1<TagHostDBModel, Boolean> {
        override fun invoke(tagHost: TagHostDBModel): Boolean {
            // && short-circuits, so the index check must stay before the !! lookup. A link to a
            // host absent from state then yields false instead of throwing.
            return tagHost.isShared &&
                    tagHost.tagId == tag.idInDatabase &&
                    state.getHosts().indexOfKey(tagHost.hostId) >= 0 &&
                    state.getHosts()[tagHost.hostId]!!.isShared
        }
    }

    /**
     * A tag is kept only if it is shared and none of the state's tag-host links pass
     * SharedTagHostByTagFilter, i.e. it has no shared link to a shared host in state.
     */
    private class SharedTagFilter(private val state: GroupSaveState) : Function1<TagDBModel, Boolean> {
        override fun invoke(tag: TagDBModel): Boolean {
            val listFilterUtils = ListFilterUtils

            val shared = tag.isShared &&
                    listFilterUtils.filter(
                        list = state.getTagHosts(),
                        filter = SharedTagHostByTagFilter(tag, state),
                    ).isEmpty()

            return shared
        }
    }

    /**
     * Both the id match and the host's own isShared must hold. The link's isShared is not checked
     * here.
     */
    private class SharedTagHostHostFilter(private val tagHost: TagHostDBModel) : Function1<HostDBModel, Boolean> {
        override fun invoke(host: HostDBModel): Boolean {
            val isShared = tagHost.hostId == host.idInDatabase && host.isShared

            return isShared
        }
    }

    /**
     * A shared link is kept only if no shared host in state.getHosts() has the link's hostId.
     */
    private class SharedTagHostFilter(private val state: GroupSaveState) : Function1<TagHostDBModel, Boolean> {
        override fun invoke(tagHost: TagHostDBModel): Boolean {
            val listFilterUtils = ListFilterUtils

            val shared = tagHost.isShared &&
                    listFilterUtils.filter(
                        list = state.getHosts(),
                        filter = SharedTagHostHostFilter(tagHost),
                    ).isEmpty()

            return shared
        }
    }

    /**
     * A non-shared identity never matches, whatever its sshKeyId.
     */
    private class SharedSshKeyIdentityFilter(private val sshKeyId: Long) : Function1<IdentityDBModel, Boolean> {
        override fun invoke(identity: IdentityDBModel): Boolean {
            val isShared = if (identity.isShared) {
                identity.sshKeyId == sshKeyId
            } else {
                false
            }

            return isShared
        }
    }

    /**
     * A shared config row for a different identity does not match, and neither does an unshared
     * row for this one.
     */
    private class SharedSshConfigIdentityFilter(private val identity: IdentityDBModel) : Function1<SharedSshConfigIdentityDBModel, Boolean> {
        override fun invoke(sharedSshConfigIdentity: SharedSshConfigIdentityDBModel): Boolean {
            val isShared = sharedSshConfigIdentity.identityId == identity.idInDatabase && sharedSshConfigIdentity.isShared

            return isShared
        }
    }

    private class SharedTelnetConfigIdentityFilter(private val identity: IdentityDBModel) : Function1<SharedTelnetConfigIdentityDBModel, Boolean> {
        override fun invoke(sharedTelnetConfigIdentity: SharedTelnetConfigIdentityDBModel): Boolean {
            val isShared = sharedTelnetConfigIdentity.identityId == identity.idInDatabase && sharedTelnetConfigIdentity.isShared

            return isShared
        }
    }

    /**
     * Same rule as SharedSshKeyIdentityFilter.
     */
    private class SharedSshKeyIdentityPredicate(private val sshKeyId: Long) : Function1<IdentityDBModel, Boolean> {
        override fun invoke(identity: IdentityDBModel): Boolean {
            val isShared = if (identity.isShared) {
                identity.sshKeyId == sshKeyId
            } else {
                false
            }

            return isShared
        }
    }

    /**
     * Same rule as SharedSshKeyIdentityFilter.
     */
    private class SharedSshKeyIdentityMatcher(private val sshKeyId: Long) : Function1<IdentityDBModel, Boolean> {
        override fun invoke(identity: IdentityDBModel): Boolean {
            val isShared = if (identity.isShared) {
                identity.sshKeyId == sshKeyId
            } else {
                false
            }

            return isShared
        }
    }
}
