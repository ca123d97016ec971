// Part of the local backend stand-in: password decryption with the project's RSA private key,
// password hashing, and HS256 JWT access tokens with rotating refresh tokens.
package local.stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

final class Security {
    record Refresh(String uniqueId, int userId, String accessToken, Instant expires) { }

    record Issued(String access, String refresh, String expiration, String refreshExpiration) { }

    volatile Duration accessTtl = Duration.ofHours(1);
    volatile Duration refreshTtl = Duration.ofDays(30);
    final Map<String, Refresh> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final PrivateKey privateKey;

    Security() {
        random.nextBytes(secret);
        try (InputStream in = Security.class.getResourceAsStream("/private_key.der")) {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
        } catch (IOException | GeneralSecurityException | NullPointerException e) {
            throw new IllegalStateException("private_key.der missing or unreadable", e);
        }
    }

    /** The plain text of a Base64 RSA/ECB/PKCS1Padding cipher text, or null if it does not decrypt. */
    String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    String newSalt() {
        byte[] salt = new byte[12];
        random.nextBytes(salt);
        return HexFormat.of().formatHex(salt);
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(sha.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String otp() { return String.format("%04d", random.nextInt(10000)); }

    static String iso(Instant t) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(t.truncatedTo(ChronoUnit.SECONDS).atOffset(ZoneOffset.UTC));
    }

    /** Issues an access token and a refresh token for a device (and a user, when userId > 0). */
    Issued issue(String uniqueId, int userId) {
        Instant now = Instant.now();
        Instant exp = now.plus(accessTtl);
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", uniqueId);
        claims.addProperty("uid", userId);
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("iat", now.getEpochSecond());
        claims.addProperty("exp", exp.getEpochSecond());
        String unsigned = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + b64(claims.toString());
        String access = unsigned + "." + sign(unsigned);
        byte[] raw = new byte[32];
        random.nextBytes(raw);
        String refresh = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        Instant refreshExp = now.plus(refreshTtl);
        refreshTokens.put(refresh, new Refresh(uniqueId, userId, access, refreshExp));
        return new Issued(access, refresh, iso(exp), iso(refreshExp));
    }

    /** Swaps a refresh token (with the access token it was issued with) for a new pair; 400 otherwise. */
    Issued refresh(String access, String refresh) {
        Refresh entry = refreshTokens.get(refresh);
        if (entry == null || !entry.accessToken().equals(access)) throw new BackendServer.Status(400, "Invalid refresh token");
        refreshTokens.remove(refresh);
        if (entry.expires().isBefore(Instant.now())) throw new BackendServer.Status(400, "Refresh token expired");
        return issue(entry.uniqueId(), entry.userId());
    }

    /** An empty Authorization header passes as a guest; anything else must be a valid, unexpired Bearer JWT. */
    void checkBearer(String header) {
        if (header.isEmpty()) return;
        if (!header.startsWith("Bearer ")) throw new BackendServer.Status(401, "Bearer token required");
        String[] parts = header.substring(7).trim().split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(), parts[2].getBytes())) {
            throw new BackendServer.Status(401, "Invalid token");
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() <= Instant.now().getEpochSecond()) throw new BackendServer.Status(401, "Token expired");
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
