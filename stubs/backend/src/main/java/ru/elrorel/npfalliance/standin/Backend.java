/*
 * Part of the backend stand-in, which stands in for the fund's backend server (it can't be had here):
 * the in-memory state (seeded from backend-data.json) and one handler per AllianceApi endpoint the app
 * calls. Answers are CommonResponse bodies {"success": ...} or {"error": CommonError} with HTTP 200, as
 * the app reads them; the raw-body endpoints (statement, download) answer errors as text/plain.
 */
package ru.elrorel.npfalliance.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class Backend {
    static final ZoneOffset MSK = ZoneOffset.ofHours(3);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    /** The day the seed's operations are dated for: they are moved by the days from it to today. */
    private static final LocalDate SEEDED = LocalDate.of(2026, 12, 17);
    private static final Gson GSON = new Gson();
    /** Calls that work without a session: sign-in, sign-up, and what a visitor's new contract needs. */
    private static final Set<String> PUBLIC = Set.of("api/chkVersion", "xdac/v01_login", "xdac/v01_register",
            "xdac/v01_password_reset", "xdac/v01_esia_get_url", "esia/auth", "xdac/v01_esia", "payment",
            "xdac/v01_contract_permissions", "xdac/v01_npo_get_type", "xdac/v01_npo_get_pers_pay_perc",
            "xdac/v01_npo_create", "xdac/v01_ipd_create", "xdac/v01_ops_create", "xdac/v01_pds_create",
            "xdac/v01_send_files", "xdac/v01_sms_generate", "xdac/v01_sms_confirm", "xdac/v01_download",
            "xdac/v01_suggestion_addresses", "xdac/v01_suggestion_banks");
    private static final Set<String> RAW = Set.of("xdac/v01_statement", "xdac/v01_download");
    private static final Map<String, String> STATUS = Map.of("CREATED", "Создано", "WORK", "В работе",
            "DONE", "Исполнено", "DRAFT", "Черновик", "CLOSED", "Закрыто", "SIGNED", "Подписано",
            "AGREEMENT_SIGNING", "Подписание соглашения", "AGREEMENT_PROCESSING", "Обработка соглашения");
    /** Claim type → the ClaimInfoDto field that holds its petition data. */
    private static final Map<String, String> PAYLOAD = Map.of("PET_2NDFL", "pet2NDFL", "PET_CTC", "petCTC",
            "PET_CBR", "petCBR", "FORM", "form", "PET_N", "petN", "NPO", "npo", "OPS", "ops", "IPD", "ipd", "PDS", "pds");
    private static final Set<String> NPO_TYPES = Set.of("NPO2", "NPO3", "NPO3T", "NPO3V", "NPO3VT");

    private final JsonObject data;
    private final Calc calc;
    private final List<JsonObject> clients = new ArrayList<>();
    private final List<JsonObject> claims = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> esia = new HashMap<>();
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final List<String> sentSms = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    private long nextSharer = 150000;
    String baseUrl;
    volatile String lastSmsCode;

    Backend(Reader seed) {
        data = JsonParser.parseReader(seed).getAsJsonObject();
        calc = new Calc(data.getAsJsonObject("calculator"));
        JsonObject client = data.getAsJsonObject("client").deepCopy();
        for (JsonElement n : arr(client, "notifications")) seconds(n.getAsJsonObject(), "date");
        for (JsonElement e : (JsonArray) client.remove("claims")) {
            JsonObject claim = e.getAsJsonObject();
            seconds(claim, "dateCreated");
            for (String list : List.of("files", "comments")) if (!claim.has(list)) claim.add(list, new JsonArray());
            for (JsonElement m : arr(claim, "comments")) seconds(m.getAsJsonObject(), "date");
            claim.addProperty("appNumber", String.format("%07d", claim.get("id").getAsInt()));
            claim.addProperty("_owner", str(client, "snils"));
            claims.add(claim);
            nextId = Math.max(nextId, claim.get("id").getAsInt() + 1);
        }
        long shift = ChronoUnit.DAYS.between(SEEDED, today());
        for (JsonElement k : arr(client, "contracts")) {
            nextSharer = Math.max(nextSharer, k.getAsJsonObject().get("idSharer").getAsLong() + 1);
            for (JsonElement t : arr(k.getAsJsonObject(), "transactions")) {
                JsonObject o = t.getAsJsonObject();
                o.addProperty("date", day(str(o, "date")).plusDays(shift).format(DAY));
            }
        }
        clients.add(client);
    }

    // ---------------------------------------------------------------- routing

    synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = String.join("/", url.pathSegments()).trim();
        String hash = sessionHash(request);
        JsonObject client = hash == null ? null : sessions.get(hash);
        try {
            if (path.startsWith("docs/")) return document(path.substring(5));
            if (client == null && !PUBLIC.contains(path)) {
                throw new Fail(401, "Сессия недействительна. Войдите в приложение заново.");
            }
            Object result = route(path, new Req(request, url), client, hash);
            return result instanceof MockResponse ? (MockResponse) result : json(success(result));
        } catch (RuntimeException e) {
            Fail f = e instanceof Fail ? (Fail) e : new Fail(400, "Некорректный запрос: " + e);
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("title", "Ошибка");
            error.addProperty("message", f.getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            return RAW.contains(path)
                    ? new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(GSON.toJson(body))
                    : json(body);
        }
    }

    private Object route(String path, Req r, JsonObject c, String hash) {
        switch (path) {
            case "api/chkVersion": return compareVersions(text(r.json(), "appVersion"), str(data, "minAppVersion")) >= 0;
            case "xdac/v01_login": return login(r.json());
            case "xdac/v01_logout": sessions.remove(hash); return true;
            case "xdac/v01_register": return register(r.json(), false);
            case "xdac/v01_password_reset": return resetPassword(r.json());
            case "xdac/v01_password_change": return changePassword(c, r.json());
            case "xdac/v01_delete": clients.remove(c); sessions.values().removeIf(v -> v == c); return true;
            case "xdac/v01_client": return clientInfo(c);
            case "xdac/v01_client_crm": return clientCrm(c);
            case "xdac/v01_info_channel": return changeChannel(c, r.json());
            case "xdac/v01_info_sms": c.addProperty("infoSMS", r.json().get("flag").getAsBoolean()); return true;
            case "xdac/v01_offers": return offers(c);
            case "xdac/v01_contract_detail": return contractDto(contract(c, r.q("id_sharer")), true);
            case "xdac/v01_transactions": return transactions(r, c);
            case "xdac/v01_statement": return statement(r, c);
            case "xdac/v01_download": return download(r, c);
            case "xdac/v01_payment_get_url": return paymentUrl(c, r.json());
            case "payment": return paymentPage(r.q("order"));
            case "xdac/v01_notification_list": return page(arr(c, "notifications"), r.json());
            case "xdac/v01_notification": return notification(c, r.q("id"));
            case "xdac/v01_notification_update_status":
                notification(c, text(r.json(), "id")).addProperty("status", "READ");
                return true;
            case "xdac/v01_app_list": return claimsList(c, r.json());
            case "xdac/v01_app": return claimInfo(claim(c, r.q("id")));
            case "xdac/v01_claim_create": return createClaim(c, r.parts());
            case "xdac/v01_claim_message_create": return addMessage(c, r.parts());
            case "xdac/v01_send_files": return sendFiles(c, r.parts(), true);
            case "api/v01/pet_n/sendFiles": return sendFiles(c, r.parts(), false);
            case "xdac/v01_pet_2ndfl_period_start": return ndflPeriodStart(c);
            case "xdac/v01_pet_get_contracts": return availableContracts(c, r.q("type"));
            case "xdac/v01_pet_2ndfl_create": return Integer.valueOf(petitionNdfl(c, r.json(), null));
            case "xdac/v01_pet_ctc_create": return Integer.valueOf(petitionNdfl(c, r.json(), contract(c, text(r.json(), "idSharer"))));
            case "xdac/v01_pet_cbr_create": return Integer.valueOf(petitionRequisites(c, r.json()));
            case "xdac/v01_form_create": return petitionPersonalData(c, r.json());
            case "api/v01/pet_n/create": return Integer.valueOf(petitionPension(c, r.json()));
            case "xdac/v01_sms_generate": return generateSms(c, text(r.json(), "id"), text(r.json(), "type"));
            case "api/v01/pet_n/SMSCodeGenerate": return generateSms(c, text(r.json(), "id"), "PET_N");
            case "xdac/v01_sms_confirm": return confirmSms(c, r.json(), text(r.json(), "type"));
            case "api/v01/pet_n/SMSCodeConfirm": return confirmSms(c, r.json(), "PET_N");
            case "xdac/v01_contract_permissions": return permissions(c);
            case "xdac/v01_npo_get_type": return npoType(r.q("snils"));
            case "xdac/v01_npo_get_pers_pay_perc": return npoPercents(r.q("snils"));
            case "xdac/v01_npo_create": return createContract(c, "NPO", r.json());
            case "xdac/v01_ipd_create": return createContract(c, "IPD", r.json());
            case "xdac/v01_ops_create": return createContract(c, "OPS", r.json());
            case "xdac/v01_pds_create": return createContract(c, "PDS", r.json());
            case "xdac/v01_calc_pension": return calc.pension(r.json(), today());
            case "xdac/v01_calc_contribution": return calc.contribution(r.json(), today());
            case "xdac/v01_suggestion_addresses": return addresses(r.json());
            case "xdac/v01_suggestion_banks": return banks(r.json());
            case "xdac/v01_esia_get_url": return esiaUrl(r.json());
            case "esia/auth": return esiaAuth(r.q("state"));
            case "xdac/v01_esia": return esiaReturn(r.q("state"));
            default: return new MockResponse().setResponseCode(404).setBody("Not found: " + path);
        }
    }

    // ---------------------------------------------------------------- sign-in, sign-up, account

    private String login(JsonObject rdo) {
        JsonObject credentials = obj(rdo, "credentials");
        JsonObject c = clientBySnils(text(credentials, "username"));
        if (c == null || !sha256(str(c, "password")).equalsIgnoreCase(text(credentials, "password"))) {
            throw new Fail(401, "Неверный СНИЛС или пароль");
        }
        return newSession(c);
    }

    private String newSession(JsonObject c) {
        String hash = randomHex(32);
        sessions.put(hash, c);
        return hash;
    }

    /** RegistrationRdo, or the client object of an ESIA registration: a new client with a password sent by SMS. */
    private boolean register(JsonObject rdo, boolean esia) {
        String snils = digits(text(rdo, "snils"));
        if (!snilsValid(snils)) throw fail("Неверный СНИЛС");
        if (clientBySnils(snils) != null) throw fail("Клиент с таким СНИЛС уже зарегистрирован");
        String phone = digits(text(rdo, "phone"));
        if (phone.length() != 11) throw fail("Неверный номер телефона");
        if (!text(rdo, "email").isEmpty() && !text(rdo, "email").contains("@")) throw fail("Неверный адрес электронной почты");
        if (!esia) require(rdo, "lastName", "firstName", "birthdate");
        JsonObject c = pick(rdo, "lastName", "firstName", "secondName", "birthdate", "sex", "email", "document");
        c.addProperty("snils", snils);
        c.addProperty("phone", phone);
        c.addProperty("password", randomPassword());
        c.addProperty("infoChannel", "EMAIL");
        c.addProperty("infoSMS", false);
        c.addProperty("npoType", "UNDEFINED");
        c.add("petitions", GSON.toJsonTree(List.of("FORM")));
        c.add("contracts", new JsonArray());
        c.add("notifications", new JsonArray());
        clients.add(c);
        sms(phone, "Вы зарегистрированы в личном кабинете. Пароль для входа: " + str(c, "password"));
        return true;
    }

    private boolean resetPassword(JsonObject rdo) {
        JsonObject c = clientBySnils(text(rdo, "snils"));
        String phone = digits(text(rdo, "phone"));
        if (c == null || phone.length() < 10 || !digits(str(c, "phone")).endsWith(phone.substring(phone.length() - 10))) {
            throw fail("Клиент с таким СНИЛС и номером телефона не найден");
        }
        c.addProperty("password", randomPassword());
        sms(str(c, "phone"), "Новый пароль для входа в личный кабинет: " + str(c, "password"));
        return true;
    }

    /** The app sends the passwords in plain text (login sends the SHA-256); the old one is accepted either way. */
    private boolean changePassword(JsonObject c, JsonObject rdo) {
        String old = text(rdo, "oldPassword");
        String password = str(c, "password");
        if (!old.equals(password) && !old.equalsIgnoreCase(sha256(password))) throw fail("Неверный текущий пароль");
        String fresh = text(rdo, "newPassword");
        if (fresh.length() < 6) throw fail("Новый пароль должен быть не короче 6 символов");
        if (!fresh.equals(text(rdo, "confirmPassword"))) throw fail("Новый пароль и его повтор не совпадают");
        if (fresh.equals(password)) throw fail("Новый пароль совпадает с текущим");
        c.addProperty("password", fresh);
        return true;
    }

    private String changeChannel(JsonObject c, JsonObject rdo) {
        String channel = text(rdo, "infoChannel");
        if (!Set.of("POST", "EMAIL", "SMS", "LK").contains(channel)) throw fail("Неизвестный способ связи: " + channel);
        c.addProperty("infoChannel", channel);
        return channel;
    }

    private JsonObject clientInfo(JsonObject c) {
        JsonObject o = pick(c, "snils", "lastName", "firstName", "secondName", "lastNameBirth", "firstNameBirth",
                "secondNameBirth", "birthdate", "sex", "addressBirth", "addressReg", "addressKorr", "inn", "phone",
                "email", "infoChannel", "infoSMS", "document", "petitions");
        o.add("profitability", data.get("profitability"));
        JsonArray contracts = new JsonArray();
        for (JsonElement k : arr(c, "contracts")) contracts.add(contractDto(k.getAsJsonObject(), false));
        o.add("contracts", contracts);
        o.add("offers", offers(c).get("contracts"));
        long unread = 0;
        JsonObject latest = null;
        for (JsonElement e : arr(c, "notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (!"UNREAD".equals(str(n, "status"))) continue;
            unread++;
            if (latest == null || n.get("date").getAsLong() > latest.get("date").getAsLong()) latest = n;
        }
        o.addProperty("notifUnreadCount", unread);
        if (latest != null) o.add("notification", pick(latest, "id", "title", "message"));
        return o;
    }

    private JsonObject clientCrm(JsonObject c) {
        JsonObject o = pick(c, "snils", "lastName", "firstName", "secondName", "lastNameBirth", "firstNameBirth",
                "secondNameBirth", "birthdate", "sex", "addressBirth", "addressReg", "addressKorr", "inn", "phone", "email");
        if (c.has("document")) o.add("passport", c.get("document"));
        return o;
    }

    // ---------------------------------------------------------------- contracts and their money

    private JsonObject contractDto(JsonObject k, boolean details) {
        JsonObject o = pick(k, "idSharer", "contractNumber", "signDate", "closeDate", "type", "description",
                "schemaType", "investor", "sharer", "program", "hashtag", "download", "payable", "pension", "termMin", "termMax");
        o.add("account", account(k, today()));
        if (details) {
            o.add("petitions", arr(k, "petitions"));
            o.add("schemaTypeGroup", k.get("schemaTypeGroup"));
            JsonArray chart = new JsonArray();
            List<JsonObject> all = transactionsOf(k, LocalDate.MIN, LocalDate.MAX);
            int first = all.isEmpty() ? today().getYear() : day(str(all.get(all.size() - 1), "date")).getYear();
            for (int year = first; year <= today().getYear(); year++) {
                JsonObject point = account(k, LocalDate.of(year, 12, 31));
                point.addProperty("year", year);
                chart.add(point);
            }
            o.add("chart", chart);
        }
        return o;
    }

    /** Contributions, investment income and the total of a contract's operations up to a day, in kopecks. */
    private JsonObject account(JsonObject k, LocalDate upTo) {
        long vznos = 0, invest = 0, all = 0;
        for (JsonObject t : transactionsOf(k, LocalDate.MIN, upTo)) {
            long sum = t.get("sum").getAsLong();
            if ("vznos".equals(str(t, "kind"))) vznos += sum;
            if ("invest".equals(str(t, "kind"))) invest += sum;
            all += sum;
        }
        JsonObject o = new JsonObject();
        o.addProperty("vznos", vznos);
        o.addProperty("invest", invest);
        o.addProperty("all", all);
        return o;
    }

    /** The operations dated within [from, to], newest first. */
    private static List<JsonObject> transactionsOf(JsonObject k, LocalDate from, LocalDate to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(k, "transactions")) {
            LocalDate date = day(str(e.getAsJsonObject(), "date"));
            if (!date.isBefore(from) && !date.isAfter(to)) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing((JsonObject t) -> day(str(t, "date"))).reversed());
        return list;
    }

    private JsonArray transactions(Req r, JsonObject c) {
        JsonArray list = new JsonArray();
        for (JsonObject t : transactionsOf(contract(c, r.q("id_sharer")), day(r.q("date_start")), day(r.q("date_end")))) {
            list.add(pick(t, "date", "sum", "type"));
        }
        return list;
    }

    private MockResponse statement(Req r, JsonObject c) {
        JsonObject k = contract(c, r.q("id_sharer"));
        LocalDate from = day(r.q("date_start")), to = day(r.q("date_end"));
        if (from.isAfter(to)) throw fail("Начало периода позже его конца");
        List<JsonObject> list = transactionsOf(k, from, to);
        Collections.reverse(list);
        List<String> lines = new ArrayList<>(List.of("Договор: " + str(k, "contractNumber") + " (" + str(k, "schemaType") + ")",
                "Участник: " + fullName(c) + ", СНИЛС " + str(c, "snils"),
                "Период: " + from.format(DAY) + " — " + to.format(DAY),
                "Остаток на начало периода: " + money(account(k, from.minusDays(1)).get("all").getAsLong()), "",
                "Дата          Сумма                 Операция"));
        long in = 0, out = 0;
        for (JsonObject t : list) {
            long sum = t.get("sum").getAsLong();
            if (sum >= 0) in += sum; else out += sum;
            lines.add(str(t, "date") + "    " + String.format("%-20s", money(sum)) + "  " + str(t, "type"));
        }
        lines.addAll(List.of("", "Операций за период: " + list.size(), "Поступило: " + money(in), "Списано: " + money(-out),
                "Остаток на конец периода: " + money(account(k, to).get("all").getAsLong()),
                "Выписка сформирована " + LocalDateTime.now(MSK).format(DAY_TIME)));
        return pdf("vypiska_" + digits(str(k, "contractNumber")) + ".pdf", Pdf.write("Выписка по счёту", lines));
    }

    private MockResponse download(Req r, JsonObject c) {
        String id = r.q("id") == null ? "" : r.q("id").trim();
        String code = r.q("code") == null ? "" : r.q("code").trim();
        for (JsonObject claim : claims) {
            for (JsonElement e : arr(claim, "files")) {
                JsonObject f = e.getAsJsonObject();
                if (id.equals(str(f, "id")) && claim(c, str(claim, "id")) == claim) {
                    return new MockResponse().setHeader("Content-Type", text(f, "mimeType"))
                            .setHeader("Content-Disposition", "attachment; filename=\"" + str(f, "filename") + "\"")
                            .setBody(new Buffer().write(files.get(id)));
                }
            }
        }
        if ("CONTRACT".equals(code)) {
            if (c == null) throw new Fail(401, "Сессия недействительна. Войдите в приложение заново.");
            JsonObject k = contract(c, id);
            List<String> lines = new ArrayList<>();
            for (String key : List.of("contractNumber", "signDate", "description", "schemaType", "investor", "sharer")) {
                lines.add(key + ": " + text(k, key));
            }
            lines.add("Сумма на счёте: " + money(account(k, today()).get("all").getAsLong()));
            return pdf("dogovor_" + digits(str(k, "contractNumber")) + ".pdf", Pdf.write("Договор " + str(k, "contractNumber"), lines));
        }
        JsonObject claim = claim(c, id);
        List<String> lines = new ArrayList<>(List.of("Заявление № " + str(claim, "appNumber") + " от "
                + LocalDateTime.ofEpochSecond(claim.get("dateCreated").getAsLong(), 0, MSK).format(DAY_TIME),
                "Статус: " + STATUS.getOrDefault(str(claim, "status"), str(claim, "status")), ""));
        JsonObject payload = obj(claim, PAYLOAD.getOrDefault(str(claim, "type"), ""));
        if (payload != null) flatten("", payload, lines);
        if (code.equals("PET_2NDFL_FULL") || code.equals("PET_CTC_FULL")) reference(claim, payload, lines);
        return pdf(code + "_" + id + ".pdf", Pdf.write(title(code, claim), lines));
    }

    /** The amounts of the year a reference asks for: payouts for 2-NDFL, contributions for PET_CTC. */
    private void reference(JsonObject claim, JsonObject payload, List<String> lines) {
        JsonObject owner = clientBySnils(str(claim, "_owner"));
        int year = payload.get("period").getAsInt();
        boolean ndfl = "PET_2NDFL".equals(str(claim, "type"));
        long total = 0;
        lines.add("");
        lines.add(ndfl ? "Выплаты за " + year + " год:" : "Взносы за " + year + " год:");
        for (JsonElement e : owner == null ? new JsonArray() : arr(owner, "contracts")) {
            JsonObject k = e.getAsJsonObject();
            if (!ndfl && !str(k, "idSharer").equals(str(payload, "idSharer"))) continue;
            for (JsonObject t : transactionsOf(k, LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31))) {
                long sum = t.get("sum").getAsLong();
                if (ndfl ? sum >= 0 : !"vznos".equals(str(t, "kind"))) continue;
                total += Math.abs(sum);
                lines.add(str(t, "date") + "  " + str(k, "contractNumber") + "  " + money(Math.abs(sum)) + "  " + str(t, "type"));
            }
        }
        lines.add("Итого: " + money(total));
    }

    private String paymentUrl(JsonObject c, JsonObject rdo) {
        JsonObject k = contract(c, text(rdo, "idSharer"));
        if (!k.get("payable").getAsBoolean()) throw fail("Пополнение договора " + str(k, "contractNumber") + " недоступно");
        String order = randomHex(16);
        payments.put(order, k);
        return baseUrl + "payment?order=" + order;
    }

    private MockResponse paymentPage(String order) {
        JsonObject k = order == null ? null : payments.get(order);
        String text = k == null ? "Платёж не найден."
                : "Пополнение договора " + str(k, "contractNumber") + ". Платёжный сервис в стенде не подключён: оплата не выполняется.";
        return html("<h3>Оплата</h3><p>" + text + "</p>");
    }

    private JsonObject offers(JsonObject c) {
        JsonArray contracts = new JsonArray();
        String npo = str(c, "npoType");
        if (Set.of("NPO2", "NPO3", "NPO3V").contains(npo)) contracts.add(offer(npo, "NPO2".equals(npo) ? "P" : "C"));
        if (!hasContract(c, "OPS")) contracts.add(offer("OPS", "P"));
        contracts.add(offer("IPD", "P"));
        JsonObject o = new JsonObject();
        o.add("contracts", contracts);
        o.add("petitions", arr(c, "petitions"));
        return o;
    }

    private static JsonObject offer(String type, String program) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("program", program);
        o.addProperty("show", true);
        return o;
    }

    private JsonArray availableContracts(JsonObject c, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(c, "contracts")) {
            JsonObject k = e.getAsJsonObject();
            if (!arr(k, "petitions").contains(new JsonPrimitive(type))) continue;
            JsonObject o = pick(k, "type", "termMin", "termMax", "idSharer");
            o.add("date", k.get("signDate"));
            o.add("number", k.get("contractNumber"));
            o.add("schema", k.get("schemaType"));
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- notifications and claims

    private static JsonObject notification(JsonObject c, String id) {
        for (JsonElement e : arr(c, "notifications")) {
            if (str(e.getAsJsonObject(), "id").equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        throw fail("Уведомление не найдено");
    }

    private JsonObject claimsList(JsonObject c, JsonObject rdo) {
        JsonArray list = new JsonArray();
        for (JsonObject claim : claims) {
            if (!str(c, "snils").equals(str(claim, "_owner"))) continue;
            JsonObject o = pick(claim, "appNumber", "dateCreated", "title", "type");
            o.addProperty("id", str(claim, "id"));
            o.addProperty("oldCrm", false);
            JsonObject status = new JsonObject();
            status.addProperty("code", str(claim, "status"));
            status.addProperty("name", STATUS.get(str(claim, "status")));
            o.add("status", status);
            list.add(o);
        }
        return page(list, rdo);
    }

    /** A page of items sorted by the request's orderBy: {currentPage, data, from, lastPage, perPage, to, total}. */
    private static JsonObject page(JsonArray items, JsonObject rdo) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) list.add(e.getAsJsonObject());
        List<JsonElement> order = new ArrayList<>();
        arr(rdo, "orderBy").forEach(order::add);
        Collections.reverse(order);
        for (JsonElement e : order) {
            String field = text(e.getAsJsonObject(), "field");
            Comparator<JsonObject> by = Comparator.comparing(o -> {
                JsonElement v = o.get(field);
                return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()
                        ? String.format("%020d", v.getAsLong()) : v.getAsString();
            });
            list.sort("desc".equalsIgnoreCase(text(e.getAsJsonObject(), "direction")) ? by.reversed() : by);
        }
        JsonObject pagination = obj(rdo, "pagination");
        Integer countValue = integer(pagination, "count"), pageValue = integer(pagination, "page");
        int count = countValue == null || countValue < 1 ? 20 : countValue, page = pageValue == null || pageValue < 1 ? 1 : pageValue;
        int from = Math.min((page - 1) * count, list.size()), to = Math.min(from + count, list.size());
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", page);
        o.add("data", GSON.toJsonTree(list.subList(from, to)));
        o.addProperty("from", from + 1);
        o.addProperty("lastPage", Math.max(1, (list.size() + count - 1) / count));
        o.addProperty("perPage", count);
        o.addProperty("to", to);
        o.addProperty("total", list.size());
        return o;
    }

    /** A claim the caller may see: one of the signed-in client's, or a visitor's operation (no owner). */
    private JsonObject claim(JsonObject c, String id) {
        for (JsonObject claim : claims) {
            if (!str(claim, "id").equals(id == null ? "" : id.trim())) continue;
            String owner = str(claim, "_owner");
            if (owner == null || c != null && owner.equals(str(c, "snils"))) return claim;
        }
        throw fail("Заявление не найдено");
    }

    private static JsonObject claimInfo(JsonObject claim) {
        JsonObject o = pick(claim, "type", "status", "dateCreated", "title", "files", "comments");
        o.addProperty("id", str(claim, "id"));
        o.addProperty("oldCrm", false);
        JsonArray statusMap = new JsonArray();
        for (JsonElement code : arr(claim, "history")) {
            JsonObject s = new JsonObject();
            s.addProperty("code", code.getAsString());
            s.addProperty("name", STATUS.get(code.getAsString()));
            statusMap.add(s);
        }
        o.add("statusMap", statusMap);
        String key = PAYLOAD.get(str(claim, "type"));
        if (key != null && !Set.of("ipd", "pds").contains(key)) o.add(key, claim.get(key));
        if (!o.has("files")) o.add("files", new JsonArray());
        if (!o.has("comments")) o.add("comments", new JsonArray());
        return o;
    }

    private JsonObject newClaim(JsonObject c, String type, String title, String status, String phone) {
        JsonObject claim = new JsonObject();
        int id = nextId++;
        claim.addProperty("id", id);
        claim.addProperty("appNumber", String.format("%07d", id));
        claim.addProperty("type", type);
        claim.addProperty("title", title);
        claim.addProperty("dateCreated", LocalDateTime.now(MSK).toEpochSecond(MSK));
        claim.add("history", new JsonArray());
        claim.add("files", new JsonArray());
        claim.add("comments", new JsonArray());
        if (c != null) claim.addProperty("_owner", str(c, "snils"));
        claim.addProperty("_phone", phone);
        setStatus(claim, status);
        claims.add(claim);
        return claim;
    }

    private static void setStatus(JsonObject claim, String status) {
        claim.addProperty("status", status);
        claim.getAsJsonArray("history").add(status);
    }

    private String createClaim(JsonObject c, List<Part> parts) {
        String title = partText(parts, "title"), message = partText(parts, "message");
        if (title.isEmpty()) throw fail("Укажите тему обращения");
        if (message.isEmpty()) throw fail("Введите текст обращения");
        JsonObject claim = newClaim(c, "CLAIM", title, "CREATED", str(c, "phone"));
        comment(c, claim, message, null);
        for (Part p : parts) if (p.filename != null) comment(c, claim, null, storeFile(claim, p));
        return str(claim, "id");
    }

    private JsonArray addMessage(JsonObject c, List<Part> parts) {
        JsonObject claim = claim(c, partText(parts, "id"));
        if (Set.of("CLOSED", "DONE").contains(str(claim, "status"))) throw fail("Обращение закрыто");
        int before = arr(claim, "comments").size();
        if (!partText(parts, "message").isEmpty()) comment(c, claim, partText(parts, "message"), null);
        for (Part p : parts) if (p.filename != null) comment(c, claim, null, storeFile(claim, p));
        if (arr(claim, "comments").size() == before) throw fail("Пустое сообщение");
        return arr(claim, "comments");
    }

    private void comment(JsonObject c, JsonObject claim, String text, JsonObject file) {
        JsonObject m = new JsonObject();
        m.addProperty("author", fullName(c));
        m.addProperty("text", text);
        m.add("file", file == null ? JsonNull.INSTANCE : file);
        m.addProperty("date", LocalDateTime.now(MSK).toEpochSecond(MSK));
        m.addProperty("isFundAnswer", false);
        claim.getAsJsonArray("comments").add(m);
    }

    private JsonObject storeFile(JsonObject claim, Part p) {
        String id = "F" + (files.size() + 1);
        files.put(id, p.bytes);
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("filename", p.filename);
        f.addProperty("type", p.name);
        f.addProperty("mimeType", p.mime == null ? "application/octet-stream" : p.mime);
        claim.getAsJsonArray("files").add(f);
        return f;
    }

    /** xdac/v01_send_files (id, type, files) and api/v01/pet_n/sendFiles (id, files). */
    private boolean sendFiles(JsonObject c, List<Part> parts, boolean typed) {
        JsonObject claim = claim(c, partText(parts, "id"));
        String type = typed ? partText(parts, "type") : "PET_N";
        if (!type.equals(str(claim, "type"))) throw fail("Файлы относятся к заявлению другого типа");
        int stored = 0;
        for (Part p : parts) {
            if (p.filename == null) continue;
            JsonObject f = storeFile(claim, p);
            if ("OPS".equals(type)) claim.getAsJsonObject("ops").getAsJsonArray("files").add(f);
            stored++;
        }
        if (stored == 0) throw fail("Не приложено ни одного файла");
        return true;
    }

    // ---------------------------------------------------------------- petitions

    private int ndflPeriodStart(JsonObject c) {
        int first = today().getYear();
        for (JsonElement k : arr(c, "contracts")) {
            for (JsonObject t : transactionsOf(k.getAsJsonObject(), LocalDate.MIN, LocalDate.MAX)) {
                first = Math.min(first, day(str(t, "date")).getYear());
            }
        }
        return first;
    }

    /** 2-NDFL (contract null) or contributions reference (PET_CTC) for a year, electronic or on paper. */
    private int petitionNdfl(JsonObject c, JsonObject rdo, JsonObject contract) {
        String type = contract == null ? "PET_2NDFL" : "PET_CTC";
        Integer period = integer(rdo, "period");
        int first = contract == null ? ndflPeriodStart(c) : day(str(contract, "signDate")).getYear();
        if (contract != null && !arr(contract, "petitions").toString().contains("\"PET_CTC\"")) {
            throw fail("Для этого договора справка о взносах недоступна");
        }
        if (period == null || period < first || period > today().getYear()) {
            throw fail("Справку можно заказать за " + first + "–" + today().getYear() + " годы");
        }
        String form = text(rdo, "type");
        if (!Set.of("E", "O").contains(form)) throw fail("Неверный способ получения справки");
        Integer quantity = integer(rdo, "quantity");
        if ("O".equals(form) && (text(rdo, "address").isEmpty() || quantity == null || quantity < 1 || quantity > 5)) {
            throw fail("Для справки на бумаге укажите адрес и число экземпляров (1–5)");
        }
        JsonObject payload = pick(rdo, "type", "period", "address", "quantity");
        payload.addProperty("downloadStatement", false);
        if (contract != null) {
            payload.add("idSharer", contract.get("idSharer"));
            payload.addProperty("contractDate", day(str(contract, "signDate")).atStartOfDay(MSK).toEpochSecond());
        }
        String title = (contract == null ? "Справка 2-НДФЛ за " : "Справка о взносах за ") + period + " год";
        return draft(c, rdo, type, title, payload);
    }

    private int petitionRequisites(JsonObject c, JsonObject rdo) {
        JsonObject requisites = requisites(obj(rdo, "requisites"));
        JsonArray contracts = arr(rdo, "contracts");
        if (contracts.isEmpty()) throw fail("Выберите договор");
        for (JsonElement k : contracts) contract(c, k.getAsString());
        JsonObject payload = new JsonObject();
        payload.add("requisites", requisites);
        payload.add("contracts", contracts);
        return draft(c, rdo, "PET_CBR", "Изменение банковских реквизитов", payload);
    }

    private String petitionPersonalData(JsonObject c, JsonObject rdo) {
        require(rdo, "lastName", "firstName", "birthdate", "addressReg", "phone1");
        if (!snilsValid(digits(text(rdo, "snils")))) throw fail("Неверный СНИЛС");
        passport(rdo);
        JsonObject payload = rdo.deepCopy();
        payload.remove("id");
        payload.addProperty("downloadForm", true);
        return String.valueOf(draft(c, rdo, "FORM", "Изменение персональных данных", payload));
    }

    private int petitionPension(JsonObject c, JsonObject rdo) {
        JsonObject requisites = requisites(obj(rdo, "requisites"));
        JsonObject k = contract(c, text(rdo, "contract"));
        if (!arr(k, "petitions").toString().contains("\"PET_N\"")) throw fail("По этому договору пенсию назначить нельзя");
        Integer term = integer(rdo, "term");
        int min = k.has("termMin") ? k.get("termMin").getAsInt() : 1, max = k.has("termMax") ? k.get("termMax").getAsInt() : 50;
        if (term == null || term < min || term > max) throw fail("Срок выплат должен быть от " + min + " до " + max + " лет");
        if (!Set.of("MONTHLY", "QUARTERLY").contains(text(rdo, "periodicity"))) throw fail("Неверная периодичность выплат");
        JsonObject payload = pick(rdo, "term", "periodicity");
        payload.add("requisites", requisites);
        payload.add("contract", k.get("idSharer"));
        payload.addProperty("termMin", min);
        payload.addProperty("termMax", max);
        payload.addProperty("downloadAgreement", false);
        return draft(c, rdo, "PET_N", "Назначение негосударственной пенсии", payload);
    }

    /** Creates a DRAFT claim, or refills the client's own draft named by the request's id. */
    private int draft(JsonObject c, JsonObject rdo, String type, String title, JsonObject payload) {
        JsonObject claim = null;
        if (!text(rdo, "id").isEmpty()) {
            claim = claim(c, text(rdo, "id"));
            if (!type.equals(str(claim, "type")) || !"DRAFT".equals(str(claim, "status"))) throw fail("Черновик не найден");
            claim.addProperty("title", title);
        }
        if (claim == null) claim = newClaim(c, type, title, "DRAFT", str(c, "phone"));
        claim.add(PAYLOAD.get(type), payload);
        return claim.get("id").getAsInt();
    }

    private static JsonObject requisites(JsonObject r) {
        if (r == null) throw fail("Укажите банковские реквизиты");
        if (digits(text(r, "bic")).length() != 9) throw fail("БИК банка должен состоять из 9 цифр");
        if (digits(text(r, "inn")).length() != 10) throw fail("ИНН банка должен состоять из 10 цифр");
        if (digits(text(r, "accountCorrespondent")).length() != 20) throw fail("Корреспондентский счёт должен состоять из 20 цифр");
        if (digits(text(r, "accountPersonal")).length() != 20) throw fail("Лицевой счёт должен состоять из 20 цифр");
        if (text(r, "bankName").isEmpty()) throw fail("Укажите название банка");
        JsonObject o = new JsonObject();
        for (String key : List.of("bic", "inn", "accountCorrespondent", "accountPersonal")) o.addProperty(key, digits(text(r, key)));
        o.addProperty("bankName", text(r, "bankName"));
        return o;
    }

    // ---------------------------------------------------------------- SMS confirmation

    private boolean generateSms(JsonObject c, String id, String type) {
        JsonObject claim = claim(c, id);
        if (!type.equals(str(claim, "type"))) throw fail("Операция " + id + " другого типа");
        // No SMS leaves the process. The six-digit code is printed, added to sentSms and set as
        // lastSmsCode, where the test driver reads it. A real server would instead text it to the
        // client's phone.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(str(claim, "id"), code);
        lastSmsCode = code;
        System.out.println("SMS code for operation " + str(claim, "id") + ": " + code);
        sentSms.add("SMS code for operation " + str(claim, "id") + ": " + code);
        return true;
    }

    private boolean confirmSms(JsonObject c, JsonObject rdo, String type) {
        JsonObject claim = claim(c, text(rdo, "id"));
        if (!type.equals(str(claim, "type"))) throw fail("Операция " + str(claim, "id") + " другого типа");
        String code = smsCodes.get(str(claim, "id"));
        if (code == null) throw fail("Код подтверждения не запрашивался");
        if (!code.equals(text(rdo, "smsCode"))) throw fail("Неверный код подтверждения");
        smsCodes.remove(str(claim, "id"));
        String status = str(claim, "status");
        switch (type) {
            case "PET_N":
                if ("AGREEMENT_SIGNING".equals(status)) {
                    setStatus(claim, "AGREEMENT_PROCESSING");
                    claim.getAsJsonObject("petN").addProperty("downloadAgreement", true);
                } else if ("DRAFT".equals(status)) {
                    setStatus(claim, "CREATED");
                } else {
                    throw fail("Заявление уже подписано");
                }
                break;
            case "NPO": case "IPD": case "PDS":
                if (!"DRAFT".equals(status)) throw fail("Договор уже подписан");
                setStatus(claim, "SIGNED");
                conclude(claim, type);
                break;
            default:
                if (!"DRAFT".equals(status)) throw fail("Заявление уже подписано");
                setStatus(claim, "CREATED");
                JsonObject payload = obj(claim, PAYLOAD.get(type));
                if (type.startsWith("PET_") && payload != null && "E".equals(str(payload, "type"))) {
                    setStatus(claim, "DONE");
                    payload.addProperty("downloadStatement", true);
                }
        }
        return true;
    }

    // ---------------------------------------------------------------- new contracts

    private JsonObject permissions(JsonObject c) {
        JsonObject o = new JsonObject();
        String npo = c == null ? null : str(c, "npoType");
        o.add("NPO", permission(npo == null || NPO_TYPES.contains(npo), "Договор НПО недоступен",
                "По вашему СНИЛС нет доступной программы негосударственного пенсионного обеспечения.", "Обратитесь к работодателю."));
        o.add("IPD", permission(true, "", "", ""));
        o.add("IPDB", permission(false, "Договор недоступен", "Этот вид договора заключается только в офисе фонда.", ""));
        o.add("OPS", permission(c == null || !hasContract(c, "OPS"), "Договор ОПС уже заключён",
                "Ваши пенсионные накопления уже находятся в фонде.", "Повторный договор ОПС не заключается."));
        o.add("PDS", permission(true, "", "", ""));
        return o;
    }

    private static JsonObject permission(boolean allowed, String title, String message, String footer) {
        JsonObject o = new JsonObject();
        o.addProperty("permission", allowed);
        o.addProperty("title", allowed ? "" : title);
        o.addProperty("message", allowed ? "" : message);
        o.addProperty("footer", allowed ? "" : footer);
        return o;
    }

    private String npoType(String snils) {
        JsonObject c = clientBySnils(snils);
        return c == null || !c.has("npoType") ? "UNDEFINED" : str(c, "npoType");
    }

    private JsonElement npoPercents(String snils) {
        JsonObject c = clientBySnils(snils);
        return c != null && c.has("npoPercents") ? c.get("npoPercents") : data.get("npoPercents");
    }

    private String createContract(JsonObject c, String type, JsonObject rdo) {
        String snils = digits(text(rdo, "snils"));
        if (!snilsValid(snils)) throw fail("Неверный СНИЛС");
        require(rdo, "lastName", "firstName", "sex", "birthdate", "addressReg");
        String phone = digits(text(rdo, "OPS".equals(type) ? "phone1" : "phone"));
        if (phone.length() != 11) throw fail("Неверный номер телефона");
        JsonObject passport = passport(rdo);
        day(text(rdo, "birthdate"));
        JsonObject person = clientBySnils(snils);
        if ("OPS".equals(type) && person != null && hasContract(person, "OPS")) throw fail("Договор ОПС уже заключён");
        if ("NPO".equals(type)) {
            if (!NPO_TYPES.contains(text(rdo, "type"))) throw fail("Договор НПО по этому СНИЛС недоступен");
            Integer percent = integer(rdo, "persPayPerc");
            if (percent != null && !npoPercents(snils).getAsJsonArray().contains(new JsonPrimitive(percent))) {
                throw fail("Недопустимый процент личного взноса: " + percent);
            }
        }
        JsonObject claim = newClaim(c, type, CONTRACT_TITLES.get(type), "OPS".equals(type) ? "CREATED" : "DRAFT", phone);
        claim.addProperty("_snils", snils);
        JsonObject payload = rdo.deepCopy();
        payload.addProperty("id", str(claim, "id"));
        payload.addProperty("snils", snils);
        if (Set.of("NPO", "OPS").contains(type)) {
            payload.addProperty("birthdate", day(text(rdo, "birthdate")).atStartOfDay(MSK).toEpochSecond());
            JsonObject document = passport.deepCopy();
            document.addProperty("date", day(text(passport, "date")).atStartOfDay(MSK).toEpochSecond());
            payload.add("passport", document);
            payload.remove("retentionDateStart");
        }
        if ("OPS".equals(type)) payload.add("files", new JsonArray());
        claim.add(PAYLOAD.get(type), payload);
        return str(claim, "id");
    }

    private static final Map<String, String> CONTRACT_TITLES = Map.of("NPO", "Заключение договора НПО",
            "IPD", "Заключение индивидуального пенсионного договора", "OPS", "Заключение договора ОПС",
            "PDS", "Заключение договора долгосрочных сбережений");

    /** A signed NPO/IPD/PDS operation becomes a contract of the client with that SNILS, if there is one. */
    private void conclude(JsonObject claim, String type) {
        JsonObject payload = claim.getAsJsonObject(PAYLOAD.get(type));
        if ("NPO".equals(type)) {
            String npo = str(payload, "type");
            payload.addProperty("downloadContract2", Set.of("NPO2", "NPO3V", "NPO3VT").contains(npo));
            payload.addProperty("downloadContract3", !"NPO2".equals(npo));
        }
        JsonObject person = clientBySnils(str(claim, "_snils"));
        if (person == null) return;
        boolean corporate = "NPO".equals(type) && !"NPO2".equals(str(payload, "type"));
        JsonObject k = new JsonObject();
        k.addProperty("idSharer", nextSharer++);
        k.addProperty("contractNumber", Map.of("NPO", "НПО", "IPD", "ИПД", "PDS", "ПДС").get(type) + "-" + claim.get("appNumber").getAsString());
        k.addProperty("signDate", today().format(DAY));
        k.addProperty("type", corporate ? "C" : "P");
        k.addProperty("description", Map.of("NPO", "Негосударственное пенсионное обеспечение",
                "IPD", "Индивидуальный пенсионный договор", "PDS", "Программа долгосрочных сбережений").get(type));
        k.addProperty("schemaType", Map.of("NPO", corporate ? "НПО Корпоративный" : "НПО Личный", "IPD", "ИПД", "PDS", "ПДС").get(type));
        k.addProperty("schemaTypeGroup", "IPD".equals(type) ? "NPO" : type);
        k.addProperty("investor", fullName(person));
        k.addProperty("sharer", fullName(person));
        k.addProperty("program", corporate ? "C" : "P");
        k.addProperty("hashtag", "");
        k.addProperty("download", true);
        k.addProperty("payable", true);
        k.addProperty("termMin", 5);
        k.addProperty("termMax", 25);
        k.add("petitions", GSON.toJsonTree(List.of("PET_2NDFL", "PET_CTC", "PET_CBR")));
        k.add("transactions", new JsonArray());
        person.getAsJsonArray("contracts").add(k);
        if ("NPO".equals(type)) person.addProperty("npoType", "NPO2".equals(str(payload, "type")) ? "CONCLUDED_NPO2" : "CONCLUDED");
    }

    // ---------------------------------------------------------------- suggestions (DaData-style)

    private JsonArray addresses(JsonObject rdo) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            if (list.size() >= limit(rdo) || !matches(e.getAsString(), text(rdo, "query"))) continue;
            JsonObject o = new JsonObject();
            o.add("value", e);
            o.add("unrestrictedValue", e);
            list.add(o);
        }
        return list;
    }

    private JsonArray banks(JsonObject rdo) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            String all = str(b, "name") + " " + str(b, "bic") + " " + str(b, "inn");
            if (list.size() >= limit(rdo) || !matches(all, text(rdo, "query"))) continue;
            JsonObject name = new JsonObject();
            name.add("payment", b.get("name"));
            name.add("full", b.get("name"));
            name.add("short", b.get("name"));
            JsonObject d = pick(b, "bic", "inn");
            d.add("name", name);
            d.add("correspondent_account", b.get("correspondentAccount"));
            JsonObject o = new JsonObject();
            o.add("value", b.get("name"));
            o.add("unrestrictedValue", b.get("name"));
            o.add("data", d);
            list.add(o);
        }
        return list;
    }

    private static int limit(JsonObject rdo) {
        Integer count = integer(rdo, "count");
        return count == null || count < 1 ? 10 : Math.min(count, 20);
    }

    /** Every word of the query occurs in the text, case-insensitively; a blank query matches nothing. */
    private static boolean matches(String text, String query) {
        String haystack = text.toLowerCase(Locale.ROOT).replace('ё', 'е');
        String[] words = query.toLowerCase(Locale.ROOT).replace('ё', 'е').split("[\\s,.]+");
        boolean any = false;
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (!haystack.contains(w)) return false;
            any = true;
        }
        return any;
    }

    // ---------------------------------------------------------------- ESIA (state sign-in), not rebuilt

    private String esiaUrl(JsonObject rdo) {
        if (!Set.of("LOGIN", "REGISTER", "IPD", "IPDB", "OPS", "NPO").contains(text(rdo, "type"))) {
            throw fail("Неизвестный тип запроса ЕСИА");
        }
        String state = randomHex(16);
        esia.put(state, rdo);
        return baseUrl + "esia/auth?state=" + state;
    }

    /** The sign-in page of ESIA is not rebuilt: the stand-in signs its ESIA person in at once and returns. */
    private MockResponse esiaAuth(String state) {
        JsonObject rdo = state == null ? null : esia.get(state);
        if (rdo == null) return html("<p>Сеанс входа через Госуслуги не найден.</p>");
        String back = text(rdo, "url").isEmpty() ? baseUrl + "xdac/v01_esia" : text(rdo, "url");
        return new MockResponse().setResponseCode(302)
                .setHeader("Location", back + (back.contains("?") ? "&" : "?") + "state=" + state);
    }

    /** The return page (Constants.urlReturn): the JSON the app reads, in a <pre>. */
    private MockResponse esiaReturn(String state) {
        JsonObject rdo = state == null ? null : esia.remove(state);
        JsonObject body = new JsonObject();
        try {
            if (rdo == null) throw fail("Сеанс входа через Госуслуги не найден");
            // The person who comes back from ESIA is always the seed's esiaSnils client, with no
            // Gosuslugi account or credentials checked. The real ESIA service returns whoever
            // signs in there.
            JsonObject person = clientBySnils(str(data, "esiaSnils"));
            switch (text(rdo, "type")) {
                case "LOGIN":
                    if (person == null) throw fail("Учётная запись Госуслуг не связана с личным кабинетом");
                    body.addProperty("success", newSession(person));
                    break;
                case "REGISTER":
                    JsonObject client = obj(rdo, "client");
                    if (client == null) throw fail("Нет данных для регистрации");
                    body.addProperty("success", register(client, true));
                    break;
                default:
                    if (person == null) throw fail("Данные Госуслуг недоступны");
                    JsonObject o = pick(person, "lastName", "firstName", "secondName", "document");
                    body.add("success", o);
            }
        } catch (Fail f) {
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("message", f.getMessage());
            body.add("error", error);
        }
        return html("<pre>" + GSON.toJson(body) + "</pre>");
    }

    // ---------------------------------------------------------------- documents

    private MockResponse document(String name) {
        JsonObject docs = data.getAsJsonObject("documents");
        if (!docs.has(name)) return new MockResponse().setResponseCode(404).setBody("Not found: docs/" + name);
        String title = docs.get(name).getAsString();
        return pdf(name, Pdf.write(title, List.of(title + ".",
                "Документ фонда, опубликованный по адресу docs/" + name + ".",
                "Стенд сервера фонда отдаёт его заголовок; текст документа хранится у фонда.")));
    }

    private static String title(String code, JsonObject claim) {
        Map<String, String> titles = Map.ofEntries(Map.entry("PET_CBR_FULL", "Заявление об изменении банковских реквизитов"),
                Map.entry("FORM_FULL", "Анкета зарегистрированного лица"), Map.entry("CLAIM_IPD", "Индивидуальный пенсионный договор"),
                Map.entry("PDS_FULL", "Договор долгосрочных сбережений"), Map.entry("CLAIM_NPO2", "Личный договор НПО"),
                Map.entry("CLAIM_NPO3", "Корпоративный договор НПО"), Map.entry("PET_2NDFL_FULL", "Справка о доходах (2-НДФЛ)"),
                Map.entry("PET_CTC_FULL", "Справка об уплаченных взносах"), Map.entry("PET_N_FULL", "Заявление о назначении пенсии"),
                Map.entry("PET_N_FORM_FULL", "Анкета получателя пенсии"), Map.entry("PET_N_AGREEMENT_SAMPLE", "Образец соглашения"),
                Map.entry("PET_N_AGREEMENT_STAMP", "Соглашение о выплате пенсии"));
        return titles.getOrDefault(code, str(claim, "title"));
    }

    private static void flatten(String prefix, JsonObject o, List<String> lines) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject()) flatten(prefix + e.getKey() + ".", e.getValue().getAsJsonObject(), lines);
            else if (!e.getValue().isJsonNull() && !e.getKey().startsWith("download")) lines.add(prefix + e.getKey() + ": "
                    + (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject contract(JsonObject c, String idSharer) {
        for (JsonElement e : arr(c, "contracts")) {
            if (str(e.getAsJsonObject(), "idSharer").equals(idSharer == null ? "" : idSharer.trim())) return e.getAsJsonObject();
        }
        throw fail("Договор не найден");
    }

    private static boolean hasContract(JsonObject c, String group) {
        for (JsonElement k : arr(c, "contracts")) if (group.equals(str(k.getAsJsonObject(), "schemaTypeGroup"))) return true;
        return false;
    }

    private JsonObject clientBySnils(String snils) {
        String d = digits(snils);
        for (JsonObject c : clients) if (!d.isEmpty() && d.equals(str(c, "snils"))) return c;
        return null;
    }

    private static String fullName(JsonObject c) {
        return c == null ? "Клиент" : (text(c, "lastName") + " " + text(c, "firstName") + " " + text(c, "secondName")).trim();
    }

    private static JsonObject passport(JsonObject rdo) {
        JsonObject p = obj(rdo, "passport");
        if (p == null || digits(text(p, "series")).length() != 4 || digits(text(p, "number")).length() != 6) {
            throw fail("Неверные серия или номер паспорта");
        }
        day(text(p, "date"));
        return p;
    }

    private static void require(JsonObject rdo, String... keys) {
        for (String key : keys) if (text(rdo, key).isEmpty()) throw fail("Не заполнено поле " + key);
    }

    /** SNILS check number: digits weighted 9..1, sum mod 101, 100 → 00. */
    static boolean snilsValid(String snils) {
        if (!snils.matches("\\d{11}")) return false;
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (snils.charAt(i) - '0') * (9 - i);
        int check = sum % 101 == 100 ? 0 : sum % 101;
        return check == Integer.parseInt(snils.substring(9));
    }

    private void sms(String phone, String text) {
        // Like the confirmation codes, registration and password messages are only printed and
        // kept in sentSms, and no phone receives them.
        System.out.println("SMS to +" + phone + ": " + text);
        sentSms.add("SMS to +" + phone + ": " + text);
    }

    /** The data file's client sign-in, as a person types it. */
    String seededClient() {
        String s = str(data.getAsJsonObject("client"), "snils");
        return "SNILS " + s.substring(0, 3) + "-" + s.substring(3, 6) + "-" + s.substring(6, 9) + " " + s.substring(9)
                + ", password " + str(data.getAsJsonObject("client"), "password");
    }

    List<String> sentSms() {
        synchronized (this) {
            return new ArrayList<>(sentSms);
        }
    }

    List<String> operations(String type) {
        synchronized (this) {
            List<String> list = new ArrayList<>();
            for (JsonObject claim : claims) if (type.equals(str(claim, "type"))) list.add(GSON.toJson(claim));
            return list;
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private String randomPassword() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 10; i++) s.append(chars.charAt(random.nextInt(chars.length())));
        return s.toString();
    }

    static String sha256(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(digits(x[i]).isEmpty() ? "0" : digits(x[i])) : 0;
            int q = i < y.length ? Integer.parseInt(digits(y[i]).isEmpty() ? "0" : digits(y[i])) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static String money(long kopecks) {
        return String.format(Locale.forLanguageTag("ru-RU"), "%,.2f руб.", kopecks / 100.0).replace('\u00a0', ' ');
    }

    private static LocalDate today() {
        return LocalDate.now(MSK);
    }

    /** A day as the app sends it: ddMMyyyy (query) or dd.MM.yyyy (bodies, data). */
    static LocalDate day(String value) {
        String d = digits(value == null ? "" : value.split(" ")[0]);
        try {
            return LocalDate.parse(d, DateTimeFormatter.ofPattern("ddMMuuuu"));
        } catch (DateTimeParseException e) {
            throw fail("Неверная дата: " + value);
        }
    }

    private static void seconds(JsonObject o, String key) {
        String v = str(o, key);
        LocalDateTime t = v.contains(":") ? LocalDateTime.parse(v, DAY_TIME) : day(v).atStartOfDay();
        o.addProperty(key, t.toEpochSecond(MSK));
    }

    private static JsonObject success(Object value) {
        JsonObject o = new JsonObject();
        o.add("success", GSON.toJsonTree(value));
        return o;
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private static MockResponse pdf(String name, byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", "application/pdf")
                .setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"").setBody(new Buffer().write(bytes));
    }

    private static String sessionHash(RecordedRequest r) {
        String hash = r.getHeader("hash");
        if (hash != null && !hash.isBlank()) return hash.trim();
        String cookie = r.getHeader("Cookie");
        Matcher m = Pattern.compile("(?:^|;)\\s*session=([^;]*)").matcher(cookie == null ? "" : cookie);
        return m.find() && !m.group(1).isBlank() ? m.group(1).trim() : null;
    }

    static Fail fail(String message) {
        return new Fail(400, message);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String text(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s.trim();
    }

    static Integer integer(JsonObject o, String key) {
        try {
            return text(o, key).isEmpty() ? null : Integer.valueOf(text(o, key));
        } catch (NumberFormatException e) {
            throw fail("Неверное число в поле " + key);
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) if (src.has(key) && !src.get(key).isJsonNull()) o.add(key, src.get(key).deepCopy());
        return o;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Part {
        String name, filename, mime;
        byte[] bytes;
    }

    private static String partText(List<Part> parts, String name) {
        for (Part p : parts) if (name.equals(p.name) && p.filename == null) return new String(p.bytes, StandardCharsets.UTF_8).trim();
        return "";
    }

    /** One request: its URL, and its body read once as JSON or as multipart form data. */
    private static final class Req {
        private final HttpUrl url;
        private final String contentType;
        private final byte[] body;
        private JsonObject json;

        Req(RecordedRequest r, HttpUrl url) {
            this.url = url;
            this.contentType = r.getHeader("Content-Type");
            this.body = r.getBody().readByteArray();
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            return json;
        }

        List<Part> parts() {
            MediaType type = contentType == null ? null : MediaType.parse(contentType);
            String boundary = type == null ? null : type.parameter("boundary");
            if (boundary == null) throw fail("Ожидались данные формы (multipart)");
            List<Part> parts = new ArrayList<>();
            try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
                MultipartReader.Part p;
                while ((p = reader.nextPart()) != null) {
                    Part part = new Part();
                    String disposition = p.headers().get("Content-Disposition");
                    part.name = param(disposition, "name");
                    part.filename = param(disposition, "filename");
                    part.mime = p.headers().get("Content-Type");
                    part.bytes = p.body().readByteArray();
                    parts.add(part);
                }
            } catch (IOException e) {
                throw fail("Неверные данные формы: " + e.getMessage());
            }
            return parts;
        }

        private static String param(String header, String name) {
            Matcher m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header == null ? "" : header);
            return m.find() ? m.group(1) : null;
        }
    }
}
