/*
 * Orders Address objects by ascending distance; both arguments must be Address instances, or the
 * cast throws.
 */
package foyer.com.museum;

import java.util.Comparator;

class AddressComparator implements Comparator<Object> {
    public int compare(Object S, Object T){
        return ((Address)S).getDistance() - ((Address)T).getDistance();
    }

}
