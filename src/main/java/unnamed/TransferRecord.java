package unnamed;

/**
 * One transfer in TransferStats' item list.
 */
public class TransferRecord {
}
