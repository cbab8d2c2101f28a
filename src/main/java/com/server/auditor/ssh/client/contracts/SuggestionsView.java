/*
 * Screen calls for initialising, starting and stopping a searching animation, listing suggestions
 * and applying a chosen suggestion.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.List;

import moxy.MvpView;
import suggestions.Suggestion;

public interface SuggestionsView extends MvpView {
    void initView();

    void stopSearchingAnimation();

    void updateSuggestions(List<? extends Suggestion> suggestions);

    void startSearchingAnimation();

    void applySelectedSuggestion(Suggestion selectedSuggestion);
}
