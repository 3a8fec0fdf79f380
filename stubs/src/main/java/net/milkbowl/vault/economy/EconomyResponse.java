// Stand-in for Vault's EconomyResponse: the amount a deposit or withdrawal moved.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;

    /**
     * Only the amount here; Vault's response also carries the balance, a result type and an error
     * message.
     */
    public EconomyResponse(final double amount) {
        this.amount = amount;
    }
}
