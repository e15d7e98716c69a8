package app.component;

import app.billing.BillingRepository;

public interface ComponentProvider {
    BillingRepository getComponent();
}
