package stubs.backend;

import com.google.gson.JsonObject;

/**
 * The stand-in's routes for the user's own profile and settings: display name, e-mail, the push toggle and
 * the referral invite link, the avatar. What the user sets is kept on their account.
 */
final class ProfileRoutes {

    ProfileRoutes(BackendServer backend) {
        backend.route("POST", "/api/v2/account/display_name", true, c -> {
            String name = BackendServer.string(c.bodyObject(), "display_name");
            JsonObject account = backend.account(c);
            for (JsonObject other : backend.accounts.values()) {
                if (other != account && name != null && name.equalsIgnoreCase(BackendServer.string(other, "display_name"))) {
                    return refused("display_name", "not_available");
                }
            }
            if (name == null || name.isBlank()) return refused("display_name", "blank");
            account.addProperty("display_name", name);
            JsonObject out = new JsonObject();
            out.addProperty("display_name", name);
            return BackendServer.ok(out);
        });
        backend.route("POST", "/api/v2/account/email", true, c -> {
            String email = BackendServer.string(c.bodyObject(), "email");
            if (email == null || !email.contains("@")) return refused("email", "invalid");
            JsonObject other = backend.accountByEmail(email);
            if (other != null && other != backend.account(c)) return refused("email", "not_available");
            backend.account(c).addProperty("email", email);
            JsonObject confirmation = new JsonObject();
            confirmation.addProperty("requires_confirmation", false);
            JsonObject out = new JsonObject();
            out.add("email", confirmation);
            return BackendServer.ok(out);
        });
        backend.route("PUT", "/api/v2/device/notifications_toggle", true, c -> {
            backend.account(c).add("notifications_enabled", c.bodyObject().get("notifications_enabled"));
            return BackendServer.noContent();
        });
        // The new avatar: the image the app uploaded (its key at the upload target) becomes the account's
        backend.route("POST", "/api/v1/account/avatar", true, c -> {
            String key = BackendServer.string(c.bodyObject(), "avatar_id");
            if (key == null || backend.uploads.object(key) == null) return refused("avatar_id", "not_uploaded");
            JsonObject avatar = backend.feed.image(key);
            backend.account(c).add("avatar", avatar);
            JsonObject out = new JsonObject();
            out.add("avatar", avatar);
            return BackendServer.ok(out);
        });
        backend.route("GET", "/api/v2/account/referral_invite_link", true, c -> {
            JsonObject link = new JsonObject();
            link.addProperty("url", "https://invite.example.com/" + c.session.accountId);
            JsonObject out = new JsonObject();
            out.add("invite_link", link);
            return BackendServer.ok(out);
        });
    }

    /** A refusal as the backend words it: an error code per field. */
    private static BackendServer.Reply refused(String field, String code) {
        JsonObject errors = new JsonObject();
        errors.addProperty(field, code);
        JsonObject out = new JsonObject();
        out.add("errors", errors);
        return new BackendServer.Reply(422, out);
    }
}
