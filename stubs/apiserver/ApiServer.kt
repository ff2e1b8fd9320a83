// Stand-in for the app's HTTP API server (LoginService, ShortCutService and report.ReportService
// endpoints, plus the hot-search lists): keeps users, tokens, verification codes and each user's
// home shortcuts in memory, and looks weather, shortcut modules, hot words and the ad config up in
// stubs/apiserver/data.json (read relative to the working directory, the project root under Maven).
// Serves the local ads' images under /images/ (name.png or name.gif: 48x48 of one colour picked by the name).
// Answers the {code, msg, data} envelope, code 200 on success; a call that needs a user and carries
// no known `token` header gets HTTP 403.
package apiserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import javax.imageio.ImageIO

class ApiServer private constructor(private val server: HttpServer, private val data: JsonObject) {

    private class User(val id: Int, val guest: Boolean, val phone: String?, val wechat: String?, var nickname: String) {
        var token: String? = null
        var avatar: String? = null
        var gender = 0
        var birth: String? = null
        val entries = ArrayList<Entry>()
    }

    private class Entry(
        val id: Int, val type: Int, val icon: String?, val fixedName: String?, val link: String?,
        val isRoot: Boolean, val moduleId: Int?
    )

    /** A refused call: HTTP [status] with the envelope's [code] and [msg]. */
    private class Failure(val code: Int, val msg: String, val status: Int = 200) : Exception(msg)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val users = ArrayList<User>()
    private val tokens = HashMap<String, User>()
    private val codes = HashMap<String, String>()
    private val businessIds = HashMap<String, String>()
    private val reports = ArrayList<Pair<String, Map<String, String>>>()
    /** The ad server's blacklist: when set, every device's ad config says blacklisted. */
    @Volatile
    var blacklistAll = false

    private var nextUserId = 1
    private var nextEntryId = 1

    /** The verification code last sent to [phone] and not used yet: the phone's SMS inbox. */
    @Synchronized
    fun sentCode(phone: String): String? = codes[phone]

    /** The form fields of each ad report received on [path] ("ad/reportEvent"…), oldest first. */
    @Synchronized
    fun reports(path: String): List<Map<String, String>> = reports.filter { it.first == path }.map { it.second }

    fun stop() = server.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        var status = 200
        val reply = JsonObject()
        try {
            val params = readParams(exchange)
            val user = tokens[exchange.requestHeaders.getFirst("token") ?: ""]
            reply.add("data", route(exchange.requestURI.path.trimStart('/'), params, user, exchange))
            reply.addProperty("code", 200)
            reply.addProperty("msg", "success")
        } catch (e: Failure) {
            status = e.status
            reply.addProperty("code", e.code)
            reply.addProperty("msg", e.msg)
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        // Not use {}: when the app has gone (a cancelled call) both the write and the close fail, and
        // use {} would then reach Kotlin's addSuppressed, which reads Android's Build off the app's threads.
        val body = exchange.responseBody
        try {
            body.write(bytes)
        } finally {
            body.close()
        }
    }

    // Form posts as the app sends them; a JSON body (the weather form the interceptor rewrites) is
    // read as a flat object. Values the app encrypted stay opaque strings.
    private fun readParams(exchange: HttpExchange): Map<String, String> {
        val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        if (exchange.requestHeaders.getFirst("Content-Type")?.contains("json") == true) {
            return JsonParser.parseString(body).asJsonObject.entrySet()
                .filter { !it.value.isJsonNull }.associate { it.key to it.value.asString }
        }
        return body.split('&').filter { it.isNotEmpty() }.associate {
            val pair = it.split('=', limit = 2)
            URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }
    }

    private fun route(path: String, p: Map<String, String>, user: User?, exchange: HttpExchange): JsonElement? {
        if (path.startsWith("ad/report")) reports.add(path to p)
        return when (path) {
            "login/doRegisterByGuest" -> login(newUser(true, null, null))
            "login/sendVerifyCode" -> {
                val phone = required(p, "phone")
                codes[phone] = (100000..999999).random().toString()
                null
            }
            "login/doRegisterByMobile" -> {
                val phone = required(p, "phone")
                if (codes[phone] == null || codes[phone] != required(p, "code")) throw Failure(400, "验证码错误")
                codes.remove(phone)
                login(users.find { it.phone == phone } ?: newUser(false, phone, null))
            }
            // No WeChat here to exchange the auth code with, so the code itself names the account.
            "login/doRegisterByWechat" -> {
                val code = required(p, "code")
                login(users.find { it.wechat == code } ?: newUser(false, null, code))
            }
            "user/getUserInfo" -> JsonObject().apply { add("userInfo", userInfo(signedIn(user))) }
            "user/updateUserInfo" -> {
                val u = signedIn(user)
                p["gender"]?.let { u.gender = it.toIntOrNull() ?: throw Failure(400, "性别无效") }
                p["birth"]?.let { u.birth = it }
                p["nickname"]?.let { u.nickname = it }
                p["avatar"]?.let { u.avatar = it }
                null
            }
            "user/unregister" -> {
                val u = signedIn(user)
                users.remove(u)
                u.token?.let { tokens.remove(it) }
                null
            }
            "browser/getFirstPageList" -> gson.toJsonTree(signedIn(user).entries.map { entryJson(it) })
            "browser/getAllModules" -> modules(signedIn(user))
            "browser/addUserModule" -> addModule(signedIn(user), p)
            "browser/delUserModule" -> {
                val u = signedIn(user)
                val id = required(p, "id").toIntOrNull()
                if (!u.entries.removeIf { it.id == id }) throw Failure(404, "快捷方式不存在")
                null
            }
            "browser/addBookMark" -> addLink(signedIn(user), 2, p["linkName"], required(p, "linkUrl"), p["icon"])
            "browser/addHistory" -> addLink(signedIn(user), 3, p["moduleName"], required(p, "link"), p["icon"])
            "rank/hotSearch" -> hotSearch(required(p, "sourceType").toIntOrNull())
            "weather/homeV4" -> weather(p["cityId"], p["lat"]?.toDoubleOrNull(), p["lon"]?.toDoubleOrNull())
            "ad/reportDeviceInfo", "ad/reportDeviceInfoWithOaid" -> adConfig(p, exchange.requestHeaders.getFirst("deviceId"))
            "ad/reportEmptyCpm", "ad/reportOaidCpm", "ad/reportAdError", "ad/reportAdRequest", "ad/reportEvent" -> null
            // The jallenia SDK's local ads: a random entry of each list.
            "ad/randomAdInsert" -> randomOf("inserts")
            "ad/randomAdSplash" -> randomOf("splashes")
            "ad/fetchEmptyConfig" -> data.getAsJsonObject("adConfig").deepCopy()
            // How many reports of each kind arrived so far.
            "ad/fetchEmptyStats" -> JsonObject().apply {
                reports.groupingBy { it.first.removePrefix("ad/") }.eachCount().forEach { (k, n) -> addProperty(k, n) }
            }
            "ad/fetchEmptyStatus" -> JsonObject().apply { addProperty("reports", reports.size) }
            "ad/fetchEmptyLog" -> randomOf("videos")
            // The in-house SDK's local feed and splash ads (blacklisted devices).
            "ad/randomFeed" -> randomOf("localFeeds")
            "ad/randomLocalSplash" -> randomOf("localSplashes")
            else -> throw Failure(404, "接口不存在: $path", 404)
        }
    }

    private fun randomOf(list: String): JsonElement {
        val items = data.getAsJsonArray(list)
        if (items.isEmpty) throw Failure(404, "暂无广告")
        return items[(0 until items.size()).random()]
    }

    private fun required(p: Map<String, String>, key: String): String =
        p[key]?.takeIf { it.isNotBlank() } ?: throw Failure(400, "缺少参数 $key")

    private fun signedIn(user: User?): User = user ?: throw Failure(403, "请重新登录", 403)

    // A new account starts with the root entries and the default modules on its home page.
    private fun newUser(guest: Boolean, phone: String?, wechat: String?): User {
        val id = nextUserId++
        val user = User(id, guest, phone, wechat, if (phone != null) "用户" + phone.takeLast(4) else if (guest) "游客$id" else "用户$id")
        for (root in data.getAsJsonArray("roots")) {
            val r = root.asJsonObject
            user.entries.add(Entry(nextEntryId++, r["type"].asInt, null, r["fixedName"].asString, null, true, null))
        }
        for (moduleId in data.getAsJsonArray("homeModules")) {
            user.entries.add(moduleEntry(moduleId.asInt))
        }
        users.add(user)
        return user
    }

    // Each login hands out a fresh token; the user's earlier one stops working.
    private fun login(user: User): JsonElement {
        user.token?.let { tokens.remove(it) }
        val token = UUID.randomUUID().toString().replace("-", "")
        user.token = token
        tokens[token] = user
        val info = JsonObject()
        info.addProperty("avatar", user.avatar)
        info.addProperty("nickname", user.nickname)
        info.addProperty("isGuest", user.guest)
        return JsonObject().apply {
            addProperty("token", token)
            add("userInfo", info)
        }
    }

    private fun userInfo(user: User): JsonObject = JsonObject().apply {
        addProperty("avatar", user.avatar)
        addProperty("nickname", user.nickname)
        addProperty("gender", user.gender)
        addProperty("birth", user.birth)
    }

    private fun entryJson(e: Entry): JsonObject = JsonObject().apply {
        addProperty("id", e.id)
        addProperty("type", e.type)
        addProperty("icon", e.icon)
        addProperty("fixedName", e.fixedName)
        addProperty("link", e.link)
        addProperty("isRoot", e.isRoot)
    }

    private fun findModule(moduleId: Int): JsonObject? = data.getAsJsonArray("modules")
        .flatMap { it.asJsonObject.getAsJsonArray("shortCutList") }
        .map { it.asJsonObject }.find { it["id"].asInt == moduleId }

    private fun moduleEntry(moduleId: Int): Entry {
        val m = findModule(moduleId) ?: throw Failure(404, "模块不存在")
        return Entry(nextEntryId++, 1, m.text("icon"), m.text("name"), m.text("link"), false, moduleId)
    }

    private fun JsonObject.text(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    // The module catalogue, each shortcut marked added when it is on this user's home page.
    private fun modules(user: User): JsonArray {
        val result = JsonArray()
        for (category in data.getAsJsonArray("modules")) {
            val c = category.asJsonObject
            val list = JsonArray()
            c.getAsJsonArray("shortCutList").forEachIndexed { index, item ->
                val s = item.asJsonObject.deepCopy()
                s.addProperty("categoryId", c["id"].asInt)
                s.addProperty("sortOrder", index)
                s.addProperty("added", if (user.entries.any { it.moduleId == s["id"].asInt }) 1 else 0)
                list.add(s)
            }
            result.add(JsonObject().apply {
                add("id", c["id"])
                add("name", c["name"])
                add("shortCutList", list)
            })
        }
        return result
    }

    // moduleId adds that catalogue shortcut; isRoot=1 without it adds the root entry of the type.
    private fun addModule(user: User, p: Map<String, String>): JsonObject {
        val type = required(p, "type").toIntOrNull() ?: throw Failure(400, "类型无效")
        val moduleId = p["moduleId"]?.toIntOrNull()
        val entry = if (moduleId != null) {
            if (user.entries.any { it.moduleId == moduleId }) throw Failure(400, "已添加")
            moduleEntry(moduleId)
        } else if (p["isRoot"] == "1") {
            if (user.entries.any { it.isRoot && it.type == type }) throw Failure(400, "已添加")
            val root = data.getAsJsonArray("roots").map { it.asJsonObject }.find { it["type"].asInt == type }
                ?: throw Failure(400, "类型无效")
            Entry(nextEntryId++, type, null, root.text("fixedName"), null, true, null)
        } else {
            throw Failure(400, "缺少参数 moduleId")
        }
        user.entries.add(entry)
        return entryJson(entry)
    }

    private fun addLink(user: User, type: Int, name: String?, link: String, icon: String?): JsonObject {
        if (user.entries.any { it.type == type && !it.isRoot && it.link == link }) throw Failure(400, "已添加")
        val entry = Entry(nextEntryId++, type, icon, name, link, false, null)
        user.entries.add(entry)
        return entryJson(entry)
    }

    // One source's hot words, numbered in list order, each linking to the source's search page.
    private fun hotSearch(sourceType: Int?): JsonArray {
        val source = data.getAsJsonArray("hotSearch").map { it.asJsonObject }
            .find { it["sourceType"].asInt == sourceType } ?: throw Failure(404, "榜单不存在")
        val result = JsonArray()
        source.getAsJsonArray("words").forEachIndexed { index, word ->
            val content = word.asJsonArray[0].asString
            result.add(JsonObject().apply {
                addProperty("id", index + 1)
                addProperty("sourceType", sourceType)
                addProperty("content", content)
                addProperty("order", index + 1)
                addProperty("url", source["searchUrl"].asString + URLEncoder.encode(content, "UTF-8"))
                addProperty("tip", word.asJsonArray[1].asString)
            })
        }
        return result
    }

    // The city by its code as the location SDK reports it, else the one nearest the coordinates.
    private fun weather(cityId: String?, lat: Double?, lon: Double?): JsonObject {
        val cities = data.getAsJsonArray("weather").map { it.asJsonObject }
        val city = cities.find { it["cityId"].asString == cityId }
            ?: if (lat != null && lon != null) cities.minByOrNull {
                val dLat = it["lat"].asDouble - lat
                val dLon = it["lon"].asDouble - lon
                dLat * dLat + dLon * dLon
            } else null
        if (city == null) throw Failure(400, "未找到城市")
        return JsonObject().apply {
            add("realtimeData", JsonObject().apply {
                add("temperature", city["temperature"])
                add("skycon", city["skycon"])
            })
            add("weatherDailyList", city["daily"])
        }
    }

    // The ad switch config; a device keeps the businessId it was given (by oaid, else device id).
    private fun adConfig(p: Map<String, String>, deviceId: String?): JsonObject {
        val key = p["oaid"]?.takeIf { it.isNotBlank() } ?: deviceId ?: ""
        val businessId = p["businessId"]?.takeIf { it.isNotBlank() }
            ?: businessIds.getOrPut(key) { UUID.randomUUID().toString().replace("-", "") }
        return data.getAsJsonObject("adConfig").deepCopy().apply {
            addProperty("businessId", businessId)
            if (blacklistAll) addProperty("black", true)
        }
    }

    // A solid PNG or GIF for /images/<name>.png or .gif, its colour from the name; anything else is 404.
    private fun image(exchange: HttpExchange) {
        val name = exchange.requestURI.path.substringAfterLast('/')
        val format = name.substringAfterLast('.')
        val bytes = if (format == "png" || format == "gif") {
            val img = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
            val g = img.createGraphics()
            g.color = Color(name.hashCode() and 0xFFFFFF)
            g.fillRect(0, 0, 48, 48)
            g.dispose()
            ByteArrayOutputStream().also { ImageIO.write(img, format, it) }.toByteArray()
        } else null
        exchange.requestBody.close()
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
            return
        }
        exchange.responseHeaders.add("Content-Type", "image/$format")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        val body = exchange.responseBody
        try {
            body.write(bytes)
        } finally {
            body.close()
        }
    }

    companion object {
        /** Starts the server on 127.0.0.1:[port]; the app's `baseUrl` points at port 18080. */
        fun start(port: Int = 18080): ApiServer {
            val data = JsonParser.parseString(File("stubs/apiserver/data.json").readText()).asJsonObject
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val api = ApiServer(server, data)
            server.createContext("/") { api.handle(it) }
            server.createContext("/images/") { api.image(it) }
            server.start()
            return api
        }
    }
}
