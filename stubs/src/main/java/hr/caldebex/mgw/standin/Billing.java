package hr.caldebex.mgw.standin;

import java.math.BigDecimal;

/**
 * The stand-in for the operator's gateway, used for runs and tests: decides whether an end user
 * pays an amount. The stand-in's own billing always refuses (it answers unpaid); only a test may
 * set one that pays.
 */
public interface Billing {

    boolean pays(String endUser, BigDecimal amount);
}
