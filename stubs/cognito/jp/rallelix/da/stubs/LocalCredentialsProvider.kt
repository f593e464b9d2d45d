// Stand-in for the Amazon Cognito credentials provider that signs the app's API requests: Cognito is a
// sign-in service that is not rebuilt here. It hands the request signer anonymous per-device credentials,
// which the local server stand-in accepts.
package jp.rallelix.da.stubs

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicAWSCredentials

class LocalCredentialsProvider(private val deviceId: String) : AWSCredentialsProvider {
    override fun getCredentials(): AWSCredentials = BasicAWSCredentials(deviceId, "local")

    override fun refresh() = Unit
}
