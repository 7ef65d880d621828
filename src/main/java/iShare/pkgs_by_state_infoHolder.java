/*
 * Wraps one pkgs_by_state_info in a public, reassignable value field that stays null unless one is
 * given.
 */
package iShare;

public final class pkgs_by_state_infoHolder {
    public pkgs_by_state_info value;

    public pkgs_by_state_infoHolder() {
    }

    public pkgs_by_state_infoHolder(pkgs_by_state_info value) {
        this.value = value;
    }
}
