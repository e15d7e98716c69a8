// STAND-IN: not part of the app. The Disciple backend's sign-in routes that BackendServer does not answer
// itself (the account and session routes stay there): the e-mail confirmation mails an account asks for again.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Routes of the sign-in screens beside BackendServer's account and session routes; keeps what they send. */
public final class SignInRoutes {

    private final BackendServer server;
    /** E-mail confirmation mails sent again, by account id (the "outbox" a run reads). */
    private final Map<Long, Integer> confirmations = new HashMap<>();

    SignInRoutes(BackendServer server) {
        this.server = server;
        server.route("POST", "/api/v1/account/confirmations/resend", true, c -> {
            confirmations.merge(c.session.accountId, 1, Integer::sum);
            return BackendServer.noContent();
        });
    }

    /** How many confirmation mails went again to the account with this e-mail. */
    public int confirmationMails(String email) {
        synchronized (server) {
            JsonObject account = server.accountByEmail(email);
            return account == null ? 0 : confirmations.getOrDefault(account.get("id").getAsLong(), 0);
        }
    }
}
