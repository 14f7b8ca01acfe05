/*
 * Holds the LottoTicket for the game-detail screen in a lifecycle ViewModel, so it survives
 * configuration changes such as rotation.
 */
package com.prirorio.main.game_extended_info;

import androidx.lifecycle.ViewModel;

import com.prirorio.lottery.LottoTicket;

public class GameInfoViewModel extends ViewModel {

    private LottoTicket lottoTicket;

    public LottoTicket getLottoTicket() {
        return lottoTicket;
    }

    public void setLottoTicket(LottoTicket lottoTicket) {
        this.lottoTicket = lottoTicket;
    }
}
