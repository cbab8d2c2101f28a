/*
 * Connects the AWS credentials screen to an AwsBucketsInteractor, which reports back through the
 * listener callbacks this class implements. On first attach the view is set up and saved
 * credentials are requested. Each callback forwards its result to viewState inside
 * presenterScope.launch, with analytics recorded when a connection starts, succeeds or fails. A
 * connect call reaches onCredentialsValidated, which asks for the bucket list or one named bucket,
 * and ends in onBucketsResponse, onBucketConnected or one of the invalid-credentials callbacks.
 */
package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.contracts.AwsCredentialsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import fi.AwsCredentials
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.analytics.AvoAnalytics
import ti.AwsBucketsInteractor

class AwsCredentialsPresenter : MvpPresenter<AwsCredentialsView>(),
    AwsBucketsInteractor.AwsBucketsListener {
    companion object

    private val analytics = AvoAnalytics.getInstance()

    /**
     * The interactor is given this presenter as its listener, so every result it produces comes
     * back through the override methods below.
     */
    private val bucketsInteractor = AwsBucketsInteractor(this)

    /**
     * Both success paths (a bucket list here, a single bucket in onBucketConnected) record the
     * same succeeded event, so one started event pairs with one success.
     */
    override fun onBucketsResponse(buckets: MutableList<out HostBucketWrapper>) {
        presenterScope.launch {
            analytics.trackAwsConnectionSucceeded()
            viewState.showBuckets(buckets)
        }
    }

    override fun onOfflineError() {
        presenterScope.launch {
            viewState.showOfflineError()
        }
    }

    /**
     * initView runs before the interactor is initialized and saved credentials are loaded, so the
     * fields exist when onCredentialsLoaded fills them.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()

        bucketsInteractor.initialize()
        bucketsInteractor.loadSavedCredentials()
    }

    fun reloadBuckets() {
        presenterScope.launch {
            bucketsInteractor.reloadBuckets()
        }
    }

    /**
     * The started event is tracked before the interactor gets the credentials, so it comes before
     * any success or failure event that the interactor's callbacks record.
     */
    fun connect(credentials: AwsCredentials, isBucketEnable: Boolean) {
        presenterScope.launch {
            analytics.trackAwsConnectionStarted()
            bucketsInteractor.connect(credentials, isBucketEnable)
        }
    }

    override fun onBucketConnected(bucket: HostBucketWrapper) {
        presenterScope.launch {
            analytics.trackAwsConnectionSucceeded()
            viewState.selectBucket(bucket)
        }
    }

    fun showEmptyBuckets() {
        presenterScope.launch {
            viewState.showEmptyBuckets()
        }
    }

    override fun onSecretKeyError(errorMessage: String) {
        presenterScope.launch {
            viewState.showSecretKeyError(errorMessage)
        }
    }

    /**
     * Each saved field is copied into its matching input, including the bucket name.
     */
    override fun onCredentialsLoaded(credentials: AwsCredentials) {
        presenterScope.launch {
            viewState.setAccessKey(credentials.accessKey)
            viewState.setSessionToken(credentials.sessionToken)
            viewState.setSecretKey(credentials.secretKey)
            viewState.setBucketName(credentials.bucketName)
        }
    }

    override fun onAccessKeyError(errorMessage: String) {
        presenterScope.launch {
            viewState.showAccessKeyError(errorMessage)
        }
    }

    /**
     * All four inputs are set to empty text and the specific-bucket switch is turned off.
     */
    override fun onCredentialsCleared() {
        presenterScope.launch {
            viewState.setAccessKey("")
            viewState.setSessionToken("")
            viewState.setSecretKey("")
            viewState.setBucketName("")
            viewState.setSpecificBucketEnabled(false)
        }
    }

    override fun onCredentialsValidated(credentials: AwsCredentials) {
        presenterScope.launch {
            // Without a specific bucket name the bucket list is requested instead
            if (credentials.bucketName.isBlank()) bucketsInteractor.requestBuckets(credentials)
            else bucketsInteractor.connectToBucket(credentials)
        }
    }

    override fun onSpecificBucketEnabledChanged(isEnabled: Boolean) {
        presenterScope.launch {
            viewState.setSpecificBucketEnabled(isEnabled)
        }
    }

    /**
     * Loading is stopped before the errors are shown, and the session-token field gets an empty
     * message. This differs from onInvalidBucketCredentials only by its analytics reason and by
     * the missing bucket-name error.
     */
    override fun onInvalidCredentials() {
        presenterScope.launch {
            analytics.trackAwsConnectionFailed("Incorrect credentials to receive buckets")
            viewState.showLoading(false)
            viewState.showAccessKeyError("The access key is invalid")
            viewState.showSecretKeyError("The secret token is invalid")
            viewState.showSessionTokenError("")
        }
    }

    override fun onInvalidBucketCredentials() {
        presenterScope.launch {
            analytics.trackAwsConnectionFailed("Incorrect credentials to connect to specific bucket")
            viewState.showLoading(false)
            viewState.showAccessKeyError("The access key is invalid")
            viewState.showSecretKeyError("The secret token is invalid")
            viewState.showSessionTokenError("")
            viewState.showBucketNameError("The specific bucket name is invalid")
        }
    }

    override fun onLoading() {
        presenterScope.launch {
            viewState.showLoading(true)
        }
    }

    override fun onSessionTokenError(errorMessage: String) {
        presenterScope.launch {
            viewState.showSessionTokenError(errorMessage)
        }
    }

    /**
     * reset and close only forward to the view and touch no interactor state.
     */
    fun reset() {
        presenterScope.launch {
            viewState.reset()
        }
    }

    fun close() {
        presenterScope.launch {
            viewState.close()
        }
    }

    fun cancelLoading() {
    }
}
