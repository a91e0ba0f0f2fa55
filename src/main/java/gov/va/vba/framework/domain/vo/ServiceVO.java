/*
 * Value object that getSecurityProfile takes; it adds nothing to ValueObject's user id.
 */
package gov.va.vba.framework.domain.vo;

public class ServiceVO extends ValueObject {
}
