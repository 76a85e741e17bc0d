/*
 * Plain holder pairing an ad roll string with an int position, plus an id that neither constructor
 * sets.
 */
package quanenia.futuretv.data;

public class GoogleADRoll {

    /**
     * Stays 0 until setId is called, since both constructors leave it alone.
     */
    int id;

    String adroll;
    int position;

    public GoogleADRoll() {
    }

    public GoogleADRoll(String adroll, int position) {
        this.adroll = adroll;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdroll() {
        return adroll;
    }

    public void setAdroll(String adroll) {
        this.adroll = adroll;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
