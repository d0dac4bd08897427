/*
 * Holds one address string with an integer distance; toString returns only the address, so a list
 * of these displays addresses.
 */
package foyer.com.museum;

class Address {
    private String address;
    private int distance;

    Address(String ad, int num){
        this.address = ad;
        this.distance = num;
    }

    int getDistance(){
        return distance;
    }

    String getAddress(){
        return address;
    }

    public String toString(){
        return getAddress();
    }
}
