// Stand-in for AndroidX ActivityResultContracts.StartActivityForResult: the contract token that
// registers a launcher which starts an Intent and hands back an a_2 result.
package d;

public class c_2 {
}
