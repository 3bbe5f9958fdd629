package com.lornevo.Objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * One play: the three-digit number, the day it was played ("dd-MMM-yyyy") and whether it won.
 * MainActivity keeps the list of them as JSON in the app's preferences.
 */
public class Bet {

    private String number;
    private String date;
    private boolean won;

    public Bet() {
    }

    public Bet(String number, String date, boolean won) {
        this.number = number;
        this.date = date;
        this.won = won;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public boolean isWon() {
        return won;
    }

    /**
     * Winning bets of the last ten days, one a day from today back, each with a new random
     * three-digit number.
     */
    public List<Bet> prepareSampleBets() {
        Random random = new Random();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar day = Calendar.getInstance();
        List<Bet> sampleBets = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            sampleBets.add(new Bet(String.valueOf(100 + random.nextInt(900)), dateFormat.format(day.getTime()), true));
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return sampleBets;
    }
}
