package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.services.CorrespondenceService;

/**
 * Bean-side interface of CorrespondenceSessionEJB, through which the business objects call the
 * bean.
 */
public interface VbaCorrespondenceService_jknc2v_Intf
extends CorrespondenceService
{
  int __WL_getMethodState();

  void __WL_setMethodState(int methodState);
}
