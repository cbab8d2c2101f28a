// Stand-in for the sync REST API and the password-breach range API, which can't be had here: a
// small working replacement on loopback (JDK HttpServer) with in-memory state. Each endpoint the
// app calls does its work on what it is sent. Outside services behind the API are plain
// stand-ins: e-mail goes to an outbox list, command generation echoes the prompt, attestation
// nonces are random. Started by the tests and by the program's start (see README).
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import app.auth.session.Srp
import crypto.SecureCharCodec
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SyncApiServer(port: Int = 0) {

    class Account(val id: Int, val email: String, val key: String) {
        var planType = "Starter"
        var fullName: String? = null
        /** When the account was last active, as a team owner's shows to the team. */
        var lastActiveAt: Instant? = null
        var trialUsed = false
        var trialValidUntil: Instant? = null
        var trialExtended = false
        /** A GitHub student account is linked (set by a test: GitHub sign-in can't be had here). */
        var gitHubStudentLinked = false
        var twoFactorEnabled = false
        var emailConfirmed = false
        var securityToken: String? = null
        val otpSecret = ByteArray(20).also { SecureRandom().nextBytes(it) }
        var team: Team? = null
        /** False while the team's manager has not given the account access to the team's vaults. */
        var hasTeamAccess = true
        /** The account has signed in on a desktop app (set by a test). */
        var hasDesktopDevice = false
        var publicKey: String? = null
        var encryptedPrivateKey: String? = null
        val devices = LinkedHashMap<String, Instant>()
        val vaults = mutableListOf(JsonObject(mapOf("id" to JsonPrimitive(1), "name" to JsonPrimitive("Personal"))))
        /** The encryption key of each vault shared with the account, by vault id (kept encrypted). */
        val vaultKeys = LinkedHashMap<Long, String>()
        val surveys = mutableListOf<JsonObject>()
        val history = sortedMapOf<Long, JsonObject>()
        val hostInteractions = LinkedHashMap<Long, JsonObject>()
        val deletions = sortedMapOf<Long, Long>()
        /** The vault's groups, identities and proxies, as the API sends them. */
        val groups = mutableListOf<JsonObject>()
        val identities = mutableListOf<JsonObject>()
        val proxies = mutableListOf<JsonObject>()
        /** The vault's snippet packages, snippets and port-forwarding rules, as the full sync sent them. */
        val snippetPackages = mutableListOf<JsonObject>()
        val snippets = mutableListOf<JsonObject>()
        val pfRules = mutableListOf<JsonObject>()

        // Sign-in: the sign-in service (SignInServer) keeps an SRP verifier of the password only.
        var srpSalt = Srp.newSalt()
        var srpVerifier: BigInteger? = null
        fun setPassword(password: String) {
            srpVerifier = Srp.verifier(email, SecureCharCodec.encode(password.toCharArray()), srpSalt)
        }
    }

    class Team(val owner: Account) {
        var name = "${owner.email}'s team"
        val invites = mutableListOf<JsonObject>()
        /** The plan of the enterprise the team belongs to, null for a team of its own. */
        var enterprisePlan: String? = null
        var trialValidUntil: Instant? = null
        var trialExtended = false
        /** The team's keys, each sealed for the members as the app reads them. */
        val keys = mutableListOf<JsonObject>()
    }

    class Reply(val code: Int, val body: JsonElement? = null, val text: String? = null, val retryAfter: Long? = null)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val accounts = mutableListOf<Account>()
    private var nextId = 1L
    private val random = SecureRandom()

    /** Messages the e-mail stand-in was asked to deliver: recipient and kind. */
    val outbox = mutableListOf<Pair<String, String>>()
    val issuedNonces = mutableListOf<String>()
    /** E-mail domains of enterprises that sign in through SSO. */
    val enterpriseDomains = mutableSetOf<String>()

    /** Whether the e-mail's domain is an SSO enterprise's. */
    fun isSsoRequired(email: String) = email.substringAfter('@').lowercase() in enterpriseDomains
    private val breachedHashes = listOf("123456", "password", "qwerty", "letmein", "iloveyou", "correct horse battery staple").map { sha1(it) }

    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    fun addAccount(email: String, key: String): Account = Account(accounts.size + 1, email, key).also { accounts += it }

    @Synchronized
    fun findAccount(email: String): Account? = accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }

    @Synchronized
    fun createTeam(owner: Account): Team = Team(owner).also { owner.team = it }

    /** The OTP an authenticator app shows for the account now (RFC 6238, 30 s, 6 digits). */
    fun currentOtp(account: Account, at: Instant = Instant.now()): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(account.otpSecret, "HmacSHA1")) }
        val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(at.epochSecond / 30).array())
        val offset = hash.last().toInt() and 0x0f
        val value = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        return "%06d".format(value % 1_000_000)
    }

    private fun handle(exchange: HttpExchange) {
        val reply = synchronized(this) {
            try {
                route(exchange)
            } catch (e: IllegalArgumentException) {
                fail(400, "Malformed request: ${e.message}")
            }
        }
        reply.retryAfter?.let { exchange.responseHeaders.add("Retry-After", it.toString()) }
        val bytes = (reply.text ?: reply.body?.toString())?.toByteArray()
        exchange.responseHeaders.add("Content-Type", if (reply.text != null) "text/plain" else "application/json")
        exchange.sendResponseHeaders(reply.code, if (bytes == null) -1 else bytes.size.toLong())
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun route(exchange: HttpExchange): Reply {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trim('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject

        if (method == "GET" && path.startsWith("range/")) return breachRange(path.removePrefix("range/"))
        if (method == "GET" && path == "api/v4/play-integrity/nonce") {
            val nonce = randomHex()
            issuedNonces += nonce
            return ok(buildJsonObject { put("nonce", nonce) })
        }

        // Sign-in steps, asked before an account is signed in
        when ("$method $path") {
            "POST api/v4/auth/email/status" -> return body.string("email").orEmpty().let { email ->
                if (!EMAIL.matches(email)) Reply(400, fieldErrors("email", "Enter a valid e-mail address."))
                else ok(buildJsonObject { put("is_registered", accounts.any { it.email.equals(email, ignoreCase = true) }) })
            }
            "POST api/v4/auth/sso/status" -> return ok(buildJsonObject {
                put("sso_required", isSsoRequired(body.string("email").orEmpty()))
            })
            "POST api/v4/auth/sso/firebase" -> return IdentityProvider.emailOf(body.string("firebase_token").orEmpty())
                ?.let { email -> ok(buildJsonObject { put("is_registered", findAccount(email) != null) }) }
                ?: fail(403, "The sign-on token is not valid.")
            "POST api/v4/auth/register" -> return register(body)
        }

        val account = authenticate(exchange.requestHeaders.getFirst("Authorization"))
            ?: return fail(401, "Authentication credentials were not provided.")
        account.devices[exchange.requestHeaders.getFirst("User-Agent") ?: "unknown"] = Instant.now()

        return when ("$method $path") {
            "GET api/v4/bulk/account" -> ok(bulkAccount(account))
            "GET api/v4/bulk" -> ok(buildJsonObject {
                put("groups", JsonArray(account.groups)); put("identities", JsonArray(account.identities))
                put("proxies", JsonArray(account.proxies))
            })
            "POST api/v4/bulk" -> storeBulk(account, body)
            "POST api/v4/user/api-key/regenerate" -> ok(buildJsonObject {
                put("salt", randomHex()); put("hmac_salt", randomHex())
            })
            "POST api/v4/user/2fa/otp/enable" -> switchTwoFactor(account, body, true)
            "POST api/v4/user/2fa/otp/disable" -> switchTwoFactor(account, body, false)
            // The e-mail that confirms the account's address: one while it is unconfirmed.
            "POST api/v4/user/email/confirmation" ->
                if (account.emailConfirmed) fail(400, "This e-mail address is confirmed already.")
                else Reply(204).also { outbox += account.email to "email-confirmation" }
            "POST api/v4/user/2fa/sms/send" -> body.string("phone").orEmpty().let { phone ->
                if (!Regex("\\+?[0-9 ()-]{6,}").matches(phone)) Reply(400, fieldErrors("phone", "Enter a valid phone number."))
                else Reply(204).also { outbox += phone to "2fa-code" }
            }
            "GET api/v4/user/devices" -> ok(JsonArray(account.devices.map { (name, at) ->
                buildJsonObject { put("name", name); put("last_active_at", at.toString()) }
            }))
            "GET api/v4/user/keyset" -> if (account.publicKey == null) fail(404, "No key set is stored.") else
                ok(buildJsonObject {
                    put("public_key", account.publicKey); put("encrypted_private_key", account.encryptedPrivateKey)
                })
            "GET api/v4/user/shared-data" -> ok(buildJsonObject {
                put("groups", JsonArray(emptyList())); put("hosts", JsonArray(emptyList()))
            })
            "POST api/v4/user/survey" -> recordSurvey(account, body)
            "GET api/v4/history" -> ok(history(account, query["from"]?.toLong(), query["to"]?.toLong()))
            "POST api/v4/history" -> postHistory(account, body)
            "POST api/v4/history/clear" -> clearHistory(account, query["last_id"]?.toLong())
            "POST api/v4/promo/quick-import" -> sendPromo(account, "quick-import")
            "POST api/v4/promo/backup-and-sync" -> sendPromo(account, "backup-and-sync")
            "POST api/v4/shell-assist" -> shellAssist(body)
            "GET api/v4/vaults" -> ok(buildJsonObject { put("objects", JsonArray(account.vaults)) })
            "GET api/v4/vaults/keys" -> ok(JsonArray(account.vaultKeys.map { (id, key) ->
                buildJsonObject { put("vault_id", id); put("encrypted_key", key) }
            }))
            "GET api/v4/vaults/keys/access" ->
                if (account.vaults.all { it["id"]!!.jsonPrimitive.longOrNull in account.vaultKeys }) Reply(204)
                else fail(403, "The keys of your vaults are not shared with this account yet.")
            "GET api/v4/teams/public-keys" -> teamOf(account) { team ->
                ok(buildJsonObject {
                    put("devices", buildJsonArray {
                        accounts.filter { it.team == team && it.publicKey != null }.forEach {
                            add(buildJsonObject {
                                put("user_id", it.id); put("device_id", it.id); put("public_key", it.publicKey)
                            })
                        }
                    })
                })
            }
            "POST api/v4/teams/invites" -> teamOf(account) { team -> invite(account, team, body) }
            "GET api/v4/teams/invites" -> teamOf(account) { team -> ok(page(team.invites, query)) }
            "GET api/v4/teams/members" -> teamOf(account) { team ->
                ok(page(accounts.filter { it.team == team }.map {
                    buildJsonObject {
                        put("id", it.id); put("email", it.email); put("role", if (it == team.owner) "owner" else "member")
                    }
                }, query))
            }
            "GET api/v4/teams/keys" -> teamOf(account) { team -> ok(JsonArray(team.keys)) }
            "POST api/v4/teams/trial/extend" -> teamOf(account) { team -> extendTeamTrial(account, team) }
            "POST api/v4/teams" -> createTeam(account, body)
            "POST api/v4/teams/trial" -> teamOf(account) { team -> startTeamTrial(account, team) }
            "POST api/v4/teams/trial/status" -> teamOf(account) { team ->
                if ((body["team_id"] as? JsonPrimitive)?.content == team.owner.id.toString()) ok(teamTrialJson(team)) else fail(404, "No such team.")
            }
            "POST api/v4/subscriptions/trial/extend" -> extendTrial(account)
            "POST api/v4/subscriptions/trial/individual" -> startTrial(account)
            // Offer and purchases: the education offer; a Play purchase, verified with the store stand-in.
            "POST api/v4/subscriptions/education" -> when {
                !account.gitHubStudentLinked -> fail(409, "Link a GitHub student account first.")
                account.planType != "Starter" -> fail(403, "This account has a plan already.")
                else -> Reply(201).also { account.planType = "GitHub student" }
            }
            "POST api/v4/subscriptions/google-play" -> {
                if (!PlayBillingStandIn.isPurchased(body.string("product_id").orEmpty(), body.string("purchase_token").orEmpty())) {
                    fail(400, "The store knows no such purchase.")
                } else Reply(204).also { account.planType = "Premium" }
            }
            else -> fail(404, "Not found.")
        }
    }

    private fun authenticate(header: String?): Account? {
        val credentials = header?.removePrefix("ApiKey ")?.takeIf { it != header } ?: return null
        val email = credentials.substringBeforeLast(':')
        val key = credentials.substringAfterLast(':')
        return accounts.firstOrNull { it.email == email && it.key == key }
    }

    private fun bulkAccount(account: Account) = buildJsonObject {
        val team = account.team
        // A personal trial past its end leaves the account on Starter, its status "Trial expired".
        val trialEnded = account.planType == "Trial" && account.trialValidUntil?.isBefore(Instant.now()) == true
        put("account", buildJsonObject {
            put("email", account.email)
            put("user_id", account.id)
            put("plan_type", if (trialEnded) "Starter" else account.planType)
            put("full_name", account.fullName)
            // The account status the app maps to its plan tiers: a Starter plan is "Free".
            put("user_type", if (trialEnded) "Trial expired" else if (account.planType == "Starter") "Free" else account.planType)
            put("pro_mode", !trialEnded && account.planType != "Starter")
            put("two_factor_auth", account.twoFactorEnabled)
            put("is_email_confirmed", account.emailConfirmed)
            put("team", team != null && account.hasTeamAccess)
            put("authorized_features", buildJsonObject {
                put("is_eligible_for_trial_extend", account.trialValidUntil != null && !account.trialExtended)
            })
            put("promotions", buildJsonObject { put("has_desktop_device", account.hasDesktopDevice) })
        })
        account.trialValidUntil?.let { until ->
            put("personal_subscription", buildJsonObject { put("valid_until", until.toString()); put("status", "trialing") })
        }
        team?.enterprisePlan?.let { plan -> put("enterprise", buildJsonObject { put("id", team.owner.id); put("plan_name", plan) }) }
        team?.trialValidUntil?.let { until ->
            put("team_subscription", buildJsonObject { put("valid_until", until.toString()); put("status", "trialing") })
        }
        if (team != null) put("team", teamJson(account, team))
    }

    private fun teamJson(account: Account, team: Team) = buildJsonObject {
        put("id", team.owner.id)
        put("name", team.name)
        put("owner", team.owner.email)
        put("owner_full_name", team.owner.fullName)
        put("owner_latest_activity", team.owner.lastActiveAt?.toString())
        put("owner_id", team.owner.id)
        put("members_count", accounts.count { it.team == team })
        put("is_owner", account == team.owner)
    }

    /** Creates a team owned by an account that has none. */
    private fun createTeam(account: Account, body: JsonObject): Reply {
        val name = body.string("name").orEmpty()
        if (account.team != null) return fail(400, "You are a member of a team already.")
        if (name.isBlank()) return Reply(400, fieldErrors("name", "Enter the team's name."))
        val team = createTeam(account).also { it.name = name }
        return Reply(201, buildJsonObject { put("team", teamJson(account, team)) })
    }

    /** The owner of a new team starts its 14-day trial, once. */
    private fun startTeamTrial(account: Account, team: Team): Reply {
        if (account != team.owner || team.trialValidUntil != null) return fail(403, "This team can't start a trial.")
        team.trialValidUntil = Instant.now().plus(14, ChronoUnit.DAYS)
        return Reply(201, teamTrialJson(team))
    }

    private fun teamTrialJson(team: Team) = buildJsonObject {
        put("valid_until", team.trialValidUntil?.toString())
        put("status", if (team.trialValidUntil?.isAfter(Instant.now()) == true) "trialing" else "inactive")
    }

    /** A new e-mail account, once its sign-up is attested (the answer to a nonce issued here). */
    private fun register(body: JsonObject): Reply {
        val email = body.string("email").orEmpty()
        val verifier = body.string("srp_verifier")?.toBigIntegerOrNull(16)
        val attested = body.string("security_token")?.removePrefix("integrity:") in issuedNonces
        return when {
            !EMAIL.matches(email) -> Reply(400, fieldErrors("email", "Enter a valid e-mail address."))
            findAccount(email) != null -> Reply(400, fieldErrors("email", "An account with this e-mail exists."))
            verifier == null || body.string("srp_salt") == null -> Reply(400, fieldErrors("srp_verifier", "No password was sent."))
            !attested -> fail(403, "The device could not be verified.")
            else -> {
                addAccount(email, randomHex()).apply { srpSalt = body.string("srp_salt")!!; srpVerifier = verifier }
                Reply(201)
            }
        }
    }

    /**
     * Stores the vault items a full sync sends: one with a known id replaces that item, one without
     * gets a new id; the answer is every item as stored. A rule of an unknown type or with a local
     * port out of range is refused, with nothing stored.
     */
    private fun storeBulk(account: Account, body: JsonObject): Reply {
        val rules = body.array("pf_rules")
        if (rules.any { it.jsonObject.string("type") !in listOf("L", "R", "D") || it.jsonObject["local_port"]?.jsonPrimitive?.intOrNull !in 1..65535 }) {
            return Reply(400, fieldErrors("pf_rules", "A rule needs its type and a port from 1 to 65535."))
        }
        return ok(buildJsonObject {
            put("snippet_packages", store(account.snippetPackages, body.array("snippet_packages")))
            put("snippets", store(account.snippets, body.array("snippets")))
            put("pf_rules", store(account.pfRules, rules))
        })
    }

    private fun store(items: MutableList<JsonObject>, sent: List<JsonElement>) = JsonArray(sent.map { element ->
        val id = element.jsonObject["id"]?.jsonPrimitive?.longOrNull ?: nextId++
        val stored = JsonObject(element.jsonObject + ("id" to JsonPrimitive(id)))
        items.removeAll { it["id"]?.jsonPrimitive?.longOrNull == id }
        items += stored
        stored
    })

    private fun randomHex() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun switchTwoFactor(account: Account, body: JsonObject, enable: Boolean): Reply {
        val token = body.string("security_token")
        if (token == null || token != account.securityToken) {
            return Reply(400, fieldErrors("security_token", "The security token has expired."))
        }
        val now = Instant.now()
        if (body.string("otp_token") !in listOf(currentOtp(account, now), currentOtp(account, now.minusSeconds(30)))) {
            return Reply(487, fieldErrors("otp_token", "The one-time code is not valid."))
        }
        account.twoFactorEnabled = enable
        return Reply(204)
    }

    private fun recordSurvey(account: Account, body: JsonObject): Reply {
        val action = body.string("action")
        val vote = body["vote_value"]?.jsonPrimitive?.intOrNull
        return when {
            action !in listOf("voted", "dismissed") -> Reply(400, fieldErrors("action", "Unknown survey action."))
            action == "voted" && (vote == null || vote !in 0..10) ->
                Reply(400, fieldErrors("vote_value", "A vote is a number from 0 to 10."))
            else -> {
                account.surveys += body
                Reply(201)
            }
        }
    }

    private fun postHistory(account: Account, body: JsonObject): Reply {
        body.array("history_connections").forEach { element ->
            val connection = element.jsonObject
            val id = connection["id"]?.jsonPrimitive?.longOrNull ?: nextId++
            account.history[id] = JsonObject(connection + ("id" to JsonPrimitive(id)))
        }
        body.array("host_interactions").forEach { element ->
            account.hostInteractions[element.jsonObject["host_id"]!!.jsonPrimitive.longOrNull!!] = element.jsonObject
        }
        return ok(history(account, body["from"]?.jsonPrimitive?.longOrNull, body["to"]?.jsonPrimitive?.longOrNull))
    }

    /** Connections with an id in (from, to], the host interactions, and every deletion. */
    private fun history(account: Account, from: Long?, to: Long?) = buildJsonObject {
        put("history_connections", JsonArray(account.history.filterKeys {
            (from == null || it > from) && (to == null || it <= to)
        }.values.toList()))
        put("host_interactions", JsonArray(account.hostInteractions.values.toList()))
        put("delete_history_connection_ids", JsonArray(account.deletions.map { (seq, id) ->
            buildJsonObject { put("id", seq); put("history_connection_id", id) }
        }))
        put("deleted_item_last_id", account.deletions.keys.lastOrNull()?.let(::JsonPrimitive) ?: JsonNull)
    }

    /** Deletes every stored connection; answers the deletions made after [lastId]. */
    private fun clearHistory(account: Account, lastId: Long?): Reply {
        account.history.keys.forEach { account.deletions[nextId++] = it }
        account.history.clear()
        val since = account.deletions.filterKeys { lastId == null || it > lastId }
        return ok(buildJsonObject {
            put("delete_history_connection_ids", JsonArray(since.values.map(::JsonPrimitive)))
            put("deleted_item_last_id", account.deletions.keys.lastOrNull()?.let(::JsonPrimitive) ?: JsonNull)
        })
    }

    /** One promo e-mail of each kind per account; a repeat is throttled for a day. */
    private fun sendPromo(account: Account, kind: String): Reply {
        if (account.email to kind in outbox) {
            return Reply(429, error("This e-mail was sent already."), retryAfter = ChronoUnit.DAYS.duration.seconds)
        }
        outbox += account.email to kind
        return Reply(204)
    }

    private fun shellAssist(body: JsonObject): Reply {
        val prompt = body.string("message")?.trim().orEmpty()
        if (prompt.isEmpty()) return Reply(400, fieldErrors("prompt", "Describe the command you need."))
        return ok(buildJsonObject { put("result", "echo '" + prompt.replace("'", "'\\''") + "'") })
    }

    private fun teamOf(account: Account, action: (Team) -> Reply): Reply =
        account.team?.let(action) ?: fail(403, "You are not a member of a team.")

    private fun invite(account: Account, team: Team, body: JsonObject): Reply {
        val email = body.string("email").orEmpty()
        val role = body.string("role").orEmpty()
        return when {
            account != team.owner -> fail(403, "Only the team owner can invite.")
            !EMAIL.matches(email) ->
                Reply(400, fieldErrors("email", "Enter a valid e-mail address."))
            role !in listOf("member", "admin") -> Reply(400, fieldErrors("role", "Unknown role."))
            team.invites.any { it.string("email") == email } ->
                Reply(400, fieldErrors("email", "This address is invited already."))
            else -> {
                team.invites += buildJsonObject { put("id", nextId++); put("email", email); put("role", role) }
                outbox += email to "team-invite"
                Reply(201)
            }
        }
    }

    private fun page(items: List<JsonObject>, query: Map<String, String>) = buildJsonObject {
        val offset = query["offset"]?.toInt() ?: 0
        val limit = query["limit"]?.toInt() ?: items.size
        put("objects", JsonArray(items.drop(offset).take(limit)))
    }

    private fun extendTrial(account: Account): Reply {
        val until = account.trialValidUntil
        if (until == null || account.trialExtended) {
            return fail(403, "This account can't extend its trial.")
        }
        account.trialExtended = true
        // A trial that has ended runs again for the extension's days from now.
        account.trialValidUntil = maxOf(until, Instant.now()).plus(7, ChronoUnit.DAYS)
        return ok(buildJsonObject { put("valid_until", account.trialValidUntil.toString()) })
    }

    /** The owner extends the team's trial once, for a week from its end or from now. */
    private fun extendTeamTrial(account: Account, team: Team): Reply {
        val until = team.trialValidUntil
        if (account != team.owner || until == null || team.trialExtended) {
            return fail(403, "This team can't extend its trial.")
        }
        team.trialExtended = true
        team.trialValidUntil = maxOf(until, Instant.now()).plus(7, ChronoUnit.DAYS)
        return ok(buildJsonObject { put("valid_until", team.trialValidUntil.toString()) })
    }

    private fun startTrial(account: Account): Reply {
        if (account.trialUsed || account.planType != "Starter") return fail(403, "This account can't start a trial.")
        account.trialUsed = true
        account.planType = "Trial"
        account.trialValidUntil = Instant.now().plus(14, ChronoUnit.DAYS)
        return Reply(201)
    }

    /**
     * The answer lists only the six hashed passwords fixed above, each with a count of 1, so any
     * other password reads as never breached. This differs from the public range service, which
     * returns every known suffix under the prefix with its real count.
     */
    private fun breachRange(prefix: String): Reply {
        if (!Regex("[0-9A-Fa-f]{5}").matches(prefix)) return Reply(400, text = "The prefix must be 5 hex digits.")
        val suffixes = breachedHashes.filter { it.startsWith(prefix.uppercase()) }.map { it.substring(5) + ":1" }
        return Reply(200, text = suffixes.joinToString("\r\n"))
    }

    private fun sha1(text: String) =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }

    private fun ok(body: JsonElement) = Reply(200, body)

    private fun fail(code: Int, message: String) = Reply(code, error(message))

    private fun error(message: String) = buildJsonObject { put("error_message", message) }

    private fun fieldErrors(field: String, message: String) = buildJsonObject {
        put(field, JsonArray(listOf(JsonPrimitive(message))))
        put("error_message", message)
    }

    private fun JsonObject.string(name: String) = (this[name] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun JsonObject.array(name: String) = (this[name] as? JsonArray).orEmpty()

    companion object {
        const val DEFAULT_PORT = 8088

        /** Runs the stand-in on this machine's default API port until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val api = SyncApiServer(DEFAULT_PORT).start()
            SignInServer(api, 8089).start()
        }
    }
}
