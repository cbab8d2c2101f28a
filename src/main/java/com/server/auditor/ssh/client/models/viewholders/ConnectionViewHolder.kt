package com.server.auditor.ssh.client.models.viewholders

/** The tag of a view that shows a host: the host it stands for. */
class ConnectionViewHolder(val hostId: Long)
