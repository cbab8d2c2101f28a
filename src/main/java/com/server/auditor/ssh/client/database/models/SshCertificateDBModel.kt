package com.server.auditor.ssh.client.database.models

import data.Entity

/** The OpenSSH certificate that signs an SSH key (sshKeyId: the key's local id). */
class SshCertificateDBModel(var certificate: String, var sshKeyId: Long) : Entity()
