package cn.sylatec.aspirin.event;

/**
 * Posted when a drug was added to or removed from the cart.
 */
public class DrugCartChangeEvent {
}
