package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.services.CommonSecurityService;

/**
 * Bean-side interface of SecuritySessionEJB, through which the business objects call the bean.
 */
public interface SecurityService_97njh8_Intf extends CommonSecurityService {
    int __WL_getMethodState();

    void __WL_setMethodState(int methodState);
}
