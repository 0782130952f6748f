/*
 * Persists an SSH key entered in the key manager screen, with its optional certificate, and
 * reports the result. continueCreating is the entry point: it shows a blocking progress dialog,
 * builds the key model on a background dispatcher, and fills in the key algorithm through
 * resolveKeyAlgorithm when none is set. It then hands the model to saveKeyToDatabase, which posts
 * or updates the key and certificate through the app's repositories. The three stats methods
 * recount stored keys, identities and certificates and send an analytics event after each addition
 * or removal. After a successful save the activity gets the key back in its intent, finishes, and
 * a full sync starts.
 */
package com.server.auditor.ssh.client.keymanager

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmenex.terminal.transport.ssh.keys.SshKeyType as KeyType
import com.valmenex.termius.libtermius.Keygen
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own; every method reaches storage and analytics through the App and
 * AnalyticsTracker singletons.
 */
class SshKeyUpdateHelper {

    /**
     * Works out the key algorithm from the private key text. An unencrypted key, or an encrypted
     * key whose password matches, is parsed by Keygen and its numeric type is mapped onto KeyType.
     * Otherwise the text is scanned for markers.
     */
    private fun resolveKeyAlgorithm(privateKey: String, password: String?): KeyType {
        return if (!Keygen.checkPrivateKeyEncrypted(privateKey)) {
            // Resetting with no password is used here only to parse the key; just the type of the
            // result is read.
            val keyType = Keygen.resetPrivateKeyPassword(privateKey, null, null).type
            when (keyType) {
                0 -> KeyType.RSA
                1 -> KeyType.DSA
                2 -> KeyType.ECDSA
                3 -> KeyType.ED25519
                else -> KeyType.NONE
            }
        } else {
            // The caller's password is checked first, so the parse on the next line runs only with
            // a password that fits.
            if (Keygen.checkPrivateKeyEncryptedWithPassword(privateKey, password)) {
                val keyType = Keygen.resetPrivateKeyPassword(privateKey, password, null).type
                when (keyType) {
                    0 -> KeyType.RSA
                    1 -> KeyType.DSA
                    2 -> KeyType.ECDSA
                    3 -> KeyType.ED25519
                    else -> KeyType.NONE
                }
            } else {
                // The password does not fit, so guess the algorithm from the key text
                return when {
                    // Branches are tried top to bottom and the first match wins. Because && binds
                    // tighter than ||, this matches any text containing "begin rsa", or text
                    // containing both "putty" and "ssh-rsa". Text matching none of the three
                    // branches is taken as DSA.
                    privateKey.contains("begin rsa", ignoreCase = true) || privateKey.contains("putty", ignoreCase = true) && privateKey.contains("ssh-rsa", ignoreCase = true) -> KeyType.RSA
                    privateKey.contains("begin ec", ignoreCase = true) || privateKey.contains("ecdsa", ignoreCase = true) -> KeyType.ECDSA
                    privateKey.contains("begin openssh", ignoreCase = true) || privateKey.contains("ssh-ed25519", ignoreCase = true) -> KeyType.ED25519
                    else -> KeyType.DSA
                }
            }
        }
    }

    /**
     * Writes the key according to action. The three creation actions post a new key, and "edit"
     * rewrites the key stored under keyId; any other action saves nothing. An empty certificate
     * means the key has none.
     */
    private fun saveKeyToDatabase(action: String, keyId: Long, keyDBModel: SshKeyDBModel, dateTime: String, certificate: String) {

        val app = App.getInstance()
        val sshCertificatesRepository = app.getSshCertificateApiAdapter()

        when (action) {
            "import",
            "android.intent.action.VIEW",
            "new" -> {
                val sshKeysToSyncRepository = app.getSshKeyApiAdapter()
                // The id returned here, not keyId, links a new certificate to the freshly posted
                // key.
                val id = sshKeysToSyncRepository.postItem(keyDBModel)
                sendKeyStats(action)
                if (certificate.isNotEmpty()) {
                    sshCertificatesRepository.postItem(SshCertificateDBModel(certificate, id, false))
                    sendCertificateStats(action)
                }
            }
            "edit" -> {
                val sshKeysToSyncRepository = app.getSshKeyApiAdapter()
                val sshCertificateDBAdapter = app.getSshCertificateDBAdapter()
                val sshKeysRepository = app.getSshKeyDBAdapter()
                // The stored key supplies the server id and update time, so the put at the end
                // replaces that record instead of adding one; only dateTime takes the new value.
                val oldKey = sshKeysRepository.getItemByLocalId(keyId)
                with(keyDBModel) {
                    idInDatabase = keyId
                    idOnServer = oldKey.idOnServer
                    this.dateTime = dateTime
                    updatedAtTime = oldKey.updatedAtTime
                }

                // Only the first certificate of the key is updated or deleted; any further ones
                // are left as they are.
                val sshCertificates = sshCertificateDBAdapter.getCertificatesBySshKeyId(keyId)
                if (certificate.isNotEmpty()) {
                    if (sshCertificates.isNotEmpty()) {
                        val sshCertificate = sshCertificates[0]
                        sshCertificate.material = certificate
                        sshCertificatesRepository.putItem(sshCertificate)
                    } else {
                        sshCertificatesRepository.postItem(SshCertificateDBModel(certificate, keyId, false))
                        // Certificate stats are sent only when a certificate is added or removed,
                        // not when existing material is replaced.
                        sendCertificateStats(action)
                    }
                } else {
                    if (sshCertificates.isNotEmpty()) {
                        sshCertificatesRepository.deleteItem(sshCertificates[0])
                        // Runs after deleteItem, so the counts it reads are taken after that call.
                        sendCertificateDeleteStats()
                    }

                }
                // The key itself is put last, after its certificate is handled; no key stats are
                // sent for an edit.
                sshKeysToSyncRepository.putItem(keyDBModel)
            }
        }
    }

    /**
     * Counts keys, identities and certificates that are not deleted, and reports a certificate
     * addition.
     */
    private fun sendCertificateStats(action: String) {
        val certificatesCount = App.getInstance().getSshCertificateDBAdapter().itemsCountWhichNotDeleted

        val adapter = App.getInstance().getIdentityDBAdapter()
        val sshKeysDBAdapter = App.getInstance().getSshKeyDBAdapter()
        val identitiesCount = adapter.visibleItemsCountWhichNotDeleted
        val sshKeys = sshKeysDBAdapter.itemListWhichNotDeleted
        // Keys with a biometricAlias count as with secret and the rest as without; for example, 5
        // keys of which 2 have an alias give 2 and 3.
        val keysWithSecret = sshKeys.let { list ->
            var result = 0
            list.forEach { sshKey ->
                if (sshKey.biometricAlias != null) {
                    result++
                }
            }
            result
        }
        val keysWithoutSecret = sshKeys.let { list ->
            var result = 0
            list.forEach { sshKey ->
                if (sshKey.biometricAlias == null) {
                    result++
                }
            }
            result
        }

        // Only "import" reports IMPORTED; "new" and the view intent action both report PASTED.
        val importSource = if (action == "import") {
            AnalyticsEvents.ImportSource.IMPORTED
        } else {
            AnalyticsEvents.ImportSource.PASTED
        }

        AnalyticsTracker
            .getInstance()
            .sendItemAddedEvent(
                keysWithSecret,
                identitiesCount,
                keysWithoutSecret,
                certificatesCount,
                AnalyticsEvents.StorageType.LOCAL,
                importSource,
                AnalyticsEvents.ItemType.SSH_CERTIFICATE,
            )
    }

    /**
     * Takes the same counts as sendCertificateStats and sends them as a removal event, with
     * certificatesCount last in this call's argument order.
     */
    private fun sendCertificateDeleteStats() {
        val certificatesCount = App.getInstance().getSshCertificateDBAdapter().itemsCountWhichNotDeleted

        val adapter = App.getInstance().getIdentityDBAdapter()
        val sshKeysDBAdapter = App.getInstance().getSshKeyDBAdapter()
        val identitiesCount = adapter.visibleItemsCountWhichNotDeleted
        val sshKeys = sshKeysDBAdapter.itemListWhichNotDeleted
        val keysWithSecret = sshKeys.let { list ->
            var result = 0
            list.forEach { sshKey ->
                if (sshKey.biometricAlias != null) {
                    result++
                }
            }
            result
        }
        val keysWithoutSecret = sshKeys.let { list ->
            var result = 0
            list.forEach { sshKey ->
                if (sshKey.biometricAlias == null) {
                    result++
                }
            }
            result
        }

        AnalyticsTracker
            .getInstance()
            .sendItemRemovedEvent(
                keysWithSecret,
                identitiesCount,
                keysWithoutSecret,
                AnalyticsEvents.StorageType.LOCAL,
                AnalyticsEvents.ItemType.SSH_CERTIFICATE,
                certificatesCount,
            )
    }

    /**
     * Takes the same counts and sends an added-SSH-key event. It is called right after the key is
     * posted and before any certificate is, so certificatesCount excludes the new certificate.
     */
    private fun sendKeyStats(action: String) {
        val certificatesCount = App.getInstance().getSshCertificateDBAdapter().itemsCountWhichNotDeleted

        val adapter = App.getInstance().getIdentityDBAdapter()
        val sshKeysDBAdapter = App.getInstance().getSshKeyDBAdapter()
        val identitiesCount = adapter.visibleItemsCountWhichNotDeleted
        val sshKeys = sshKeysDBAdapter.itemListWhichNotDeleted
        val keysWithSecret = sshKeys.let { list ->
            var result = 0
            list.forEach { sshKey ->
                if (sshKey.biometricAlias != null) {
                    result++
                }
            }
            result
        }
        val keysWithoutSecret = sshKeys.let { list ->
            var result = 0
            list.forEach { sshKey ->
                if (sshKey.biometricAlias == null) {
                    result++
                }
            }
            result
        }

        val importSource = if (action == "import") {
            AnalyticsEvents.ImportSource.IMPORTED
        } else {
            AnalyticsEvents.ImportSource.PASTED
        }

        AnalyticsTracker
            .getInstance()
            .sendItemAddedEvent(
                keysWithSecret,
                identitiesCount,
                keysWithoutSecret,
                certificatesCount,
                AnalyticsEvents.StorageType.LOCAL,
                importSource,
                AnalyticsEvents.ItemType.SSH_KEY,
            )
    }

    /**
     * As an extension on the change activity, resources, intent, setResult and finish all refer to
     * that activity. When shared is null, the model keeps its own default.
     */
    fun SshKeyManagerChangeActivity.continueCreating(action: String, keyId: Long, title: String, publicKey: String, privateKey: String, passphrase: String, shared: Boolean?, certificate: String) {
        val progressDialog = ProgressDialog(this)
        progressDialog.setTitle(resources.getString(R.string.title_progressdialog_key_updating))
        progressDialog.setMessage(resources.getString(R.string.progressdialog_key_updating))
        // The user cannot dismiss the dialog; only the finally block closes it.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()


        val job = SupervisorJob()
        // A new scope is created on each call: UI steps run on the main thread, and the database
        // work is moved to Dispatchers.Default.
        val scope = CoroutineScope(Dispatchers.Main + job)


        val localBroadcastManager = LocalBroadcastManager.getInstance(this)

        scope.launch {
            try {
            withContext(Dispatchers.Default) {
                val keyDBModel = SshKeyDBModel(title, passphrase, privateKey, publicKey)
                shared?.let { keyDBModel.isShared = shared }
                // The ENGLISH locale keeps the digits ASCII whatever the device locale. The same
                // string is passed to saveKeyToDatabase, where an edit sets it again.
                val dateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
                keyDBModel.dateTime = dateTime
                // The algorithm is resolved only when the model has none, or has NONE.
                if (keyDBModel.keyType == null || keyDBModel.keyType == KeyType.NONE.name) {
                    keyDBModel.keyType = resolveKeyAlgorithm(keyDBModel.privateKey, keyDBModel.passphrase).name
                }
                saveKeyToDatabase(action, keyId, keyDBModel, dateTime, certificate)
                // Tells local listeners to reload their key lists once the save has returned.
                val keyIntent = Intent("com.valmenex.gloria.SA_REFRESH_SSH_KEYS")
                localBroadcastManager.sendBroadcast(keyIntent)

                // The saved model goes back to the caller in the activity's own intent, which
                // setResult returns below.
                intent.putExtra("extra_key", keyDBModel)
            }
            } finally {
                // The dialog is dismissed whether or not the save throws. On an exception the
                // steps after this block are skipped, so the activity neither sets a result nor
                // finishes.
                progressDialog.dismiss()
            }
            setResult(Activity.RESULT_OK, intent)
            finish()

            // Runs only after a successful save, once finish has been called.
            App.getInstance().getSyncServiceHelper().startFullSync()
        }
    }


}
