/*
 * Remote entry point for the correspondence service, following the same per-call sequence as the
 * local one: preInvoke yields an InvocationWrapper, the wrapped bean is pushed on
 * AllowedMethodsHelper, given a fixed method state and the CorrespondenceServiceRemote interface
 * on its context, invoked, then restored in a finally block. The bean call repeats while
 * postInvokeTxRetry returns true, and postInvokeCleanup runs once at the end. Failures leave in
 * RMI form: RemoteException and declared application exceptions pass through, and other Exceptions
 * become UnexpectedException. It also hands out a business handle and reports the remote interface
 * name.
 */
package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.common.EmailContent;
import gov.va.vba.framework.esb.documentmanagement.PdfDocument;
import gov.va.vba.framework.esb.documentmanagement.PdfDocumentType;
import gov.va.vba.framework.services.CorrespondenceServiceException;
import gov.va.vba.framework.services.CorrespondenceServiceRemote;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Collection;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.interfaces.WLSessionEJBContext;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessRemoteObject;
import weblogic.ejb.spi.BusinessHandle;
import weblogic.ejb.spi.BusinessObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Unlike the local variant it implements BusinessObject and has no serialization guard, and it
 * holds a fourth descriptor used only for the handle lookup.
 */
public final class VbaCorrespondenceService_jknc2v_CorrespondenceServiceRemoteImpl
extends StatelessRemoteObject
implements VbaCorrespondenceService_jknc2v_CorrespondenceServiceRemoteIntf, PlatformConstants, BusinessObject
{

  /**
   * Remote interface class set on the bean context only while a call runs and cleared in each
   * finally block.
   */
  private final Class businessInterfaceClass = CorrespondenceServiceRemote.class;
  /**
   * Static and not assigned in this class; each business method reads its own descriptor, so these
   * must be populated before the first remote call.
   */
  public static MethodDescriptor md_eo_processBatch_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSSb;
  public static MethodDescriptor md_eo_sendEmail_SSSSSSgov_va_vba_framework_common_EmailContentjava_util_Collectionb;
  public static MethodDescriptor md_eo_generatePDF_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSbS;
  /**
   * Passed to getBusinessObjectHandle rather than preInvoke, since the handle request skips the
   * bean invocation sequence.
   */
  public static MethodDescriptor md_eo__WL_getBusinessObjectHandle;


  /**
   * Remote form of processBatch: same bean call and retry loop, but a failure that escapes cleanup
   * is reported as RemoteException, CorrespondenceServiceException, or a new UnexpectedException
   * carrying the original as its cause.
   */
  public String processBatch(PdfDocumentType x1, String x2, String x3, boolean x4)
  throws CorrespondenceServiceException,
  RemoteException
  {

    Throwable throwable = null;
    MethodDescriptor md = md_eo_processBatch_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSSb;
    EJBContextHandler ctxHandler =
      new EJBContextHandler(md, new Object[]{x1, x2, x3, new Boolean(x4)});

    // get a beanInstance to invoke the method on
    // throws appropriate RuntimeExceptions
    // NO thread can proceed past this invocation until it
    // acquires a valid bean instance
    InvocationWrapper iw = super.preInvoke(md, ctxHandler);
    String retVal = null;
    boolean postInvokeTxRetry_return = false;
    // The restore in finally always runs before the retry check, so every pass starts from the
    // bean state saved at its own beginning.
    do
    {
      VbaCorrespondenceService_jknc2v_Intf beanInstance = (VbaCorrespondenceService_jknc2v_Intf) iw.getBean();
      int oldMethodState = beanInstance.__WL_getMethodState();
      WLSessionEJBContext wlcContext = null;
      try
      {

        // Pushed before the state change and popped last, keeping the helper's stack balanced when
        // the bean throws.
        AllowedMethodsHelper.pushBean(beanInstance);
        // set the bean's state appropriately before method invocation
        beanInstance.__WL_setMethodState(128);

        // set the businessInterfaceClass on the context
        wlcContext = (WLSessionEJBContext)
          ((WLEnterpriseBean) beanInstance).__WL_getEJBContext();
        wlcContext.setBusinessInterfaceClass(businessInterfaceClass);

        // -- invoke the bean method --
        retVal = beanInstance.processBatch(x1, x2, x3, x4);

      }
      catch (Throwable th)
      {
        // Held rather than rethrown so state restoration and the retry decision still happen.
        throwable = th;

      }
      finally
      {

        if (null != wlcContext)
        {
          // set businessInterfaceClass on the ctx back to null
          wlcContext.setBusinessInterfaceClass(null);
        }

        // restore the previous state of the bean
        beanInstance.__WL_setMethodState(oldMethodState);
        AllowedMethodsHelper.popBean();
      }

      try
      {
        postInvokeTxRetry_return = super.postInvokeTxRetry(iw, throwable);
      }
      catch (Throwable th)
      {
        // A failure inside the retry check supersedes the bean's throwable and stops the loop.
        throwable = th;
        postInvokeTxRetry_return = false;
      }
    }
    while (postInvokeTxRetry_return);

    try
    {
      // Only Exception is caught here, unlike the local variant's Throwable, so an Error thrown by
      // cleanup propagates without being wrapped.
      super.postInvokeCleanup(iw, throwable);

      return retVal;

    }
    catch (Exception e)
    {
      if (e instanceof RemoteException)
      {
        throw (RemoteException) e;
      }
      if (e instanceof CorrespondenceServiceException)
      {
        throw (CorrespondenceServiceException)e;
      }
      // UnexpectedException keeps e as its cause and puts the method name and stack trace text in
      // its message.
      throw
        new UnexpectedException("Unexpected exception in " +
          "gov.va.vba.framework.services.ejb.CorrespondenceSessionEJB.processBatch():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }


  /**
   * Same flow around the bean's sendEmail. Since Exception is declared, every Exception escaping
   * cleanup, RemoteException included, reaches the remote caller exactly as thrown.
   */
  public Collection<String> sendEmail(String x1, String x2, String x3, String x4, String x5, String x6, EmailContent x7, Collection<File> x8, boolean x9)
  throws
  Exception,
  RemoteException
  {

    Throwable throwable = null;
    MethodDescriptor md = md_eo_sendEmail_SSSSSSgov_va_vba_framework_common_EmailContentjava_util_Collectionb;
    EJBContextHandler ctxHandler =
      new EJBContextHandler(md, new Object[]{x1, x2, x3, x4, x5, x6, x7, x8, new Boolean(x9)});

    // get a beanInstance to invoke the method on
    // throws appropriate RuntimeExceptions
    // NO thread can proceed past this invocation until it
    // acquires a valid bean instance
    InvocationWrapper iw = super.preInvoke(md, ctxHandler);
    Collection<String> retVal = null;
    boolean postInvokeTxRetry_return = false;
    do
    {
      VbaCorrespondenceService_jknc2v_Intf beanInstance = (VbaCorrespondenceService_jknc2v_Intf) iw.getBean();
      int oldMethodState = beanInstance.__WL_getMethodState();
      WLSessionEJBContext wlcContext = null;
      try
      {

        AllowedMethodsHelper.pushBean(beanInstance);
        // set the bean's state appropriately before method invocation
        beanInstance.__WL_setMethodState(128);

        // set the businessInterfaceClass on the context
        wlcContext = (WLSessionEJBContext)
          ((WLEnterpriseBean) beanInstance).__WL_getEJBContext();
        wlcContext.setBusinessInterfaceClass(businessInterfaceClass);

        // -- invoke the bean method --
        retVal = beanInstance.sendEmail(x1, x2, x3, x4, x5, x6, x7, x8, x9);

      }
      catch (Throwable th)
      {
        throwable = th;

      }
      finally
      {

        if (null != wlcContext)
        {
          // set businessInterfaceClass on the ctx back to null
          wlcContext.setBusinessInterfaceClass(null);
        }

        // restore the previous state of the bean
        beanInstance.__WL_setMethodState(oldMethodState);
        AllowedMethodsHelper.popBean();
      }

      try
      {
        postInvokeTxRetry_return = super.postInvokeTxRetry(iw, throwable);
      }
      catch (Throwable th)
      {
        throwable = th;
        postInvokeTxRetry_return = false;
      }
    }
    while (postInvokeTxRetry_return);

    try
    {
      super.postInvokeCleanup(iw, throwable);

      return retVal;

    }
    catch (Exception e)
    {
      if (e instanceof RemoteException)
      {
        throw (RemoteException) e;
      }
      if (e instanceof Exception)
      {
        throw (Exception)e;
      }
      throw
        new UnexpectedException("Unexpected exception in " +
          "gov.va.vba.framework.services.ejb.CorrespondenceSessionEJB.sendEmail():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }


  /**
   * Same flow for the bean's generatePDF; the PdfDocument is returned only after cleanup
   * completes, and other Exceptions from cleanup become UnexpectedException.
   */
  public PdfDocument generatePDF(PdfDocumentType x1, String x2, boolean x3, String x4)
  throws CorrespondenceServiceException,
  RemoteException
  {

    Throwable throwable = null;
    MethodDescriptor md = md_eo_generatePDF_gov_va_vba_framework_esb_documentmanagement_PdfDocumentTypeSbS;
    EJBContextHandler ctxHandler =
      new EJBContextHandler(md, new Object[]{x1, x2, new Boolean(x3), x4});

    // get a beanInstance to invoke the method on
    // throws appropriate RuntimeExceptions
    // NO thread can proceed past this invocation until it
    // acquires a valid bean instance
    InvocationWrapper iw = super.preInvoke(md, ctxHandler);
    PdfDocument retVal = null;
    boolean postInvokeTxRetry_return = false;
    do
    {
      VbaCorrespondenceService_jknc2v_Intf beanInstance = (VbaCorrespondenceService_jknc2v_Intf) iw.getBean();
      int oldMethodState = beanInstance.__WL_getMethodState();
      WLSessionEJBContext wlcContext = null;
      try
      {

        AllowedMethodsHelper.pushBean(beanInstance);
        // set the bean's state appropriately before method invocation
        beanInstance.__WL_setMethodState(128);

        // set the businessInterfaceClass on the context
        wlcContext = (WLSessionEJBContext)
          ((WLEnterpriseBean) beanInstance).__WL_getEJBContext();
        wlcContext.setBusinessInterfaceClass(businessInterfaceClass);

        // -- invoke the bean method --
        retVal = beanInstance.generatePDF(x1, x2, x3, x4);

      }
      catch (Throwable th)
      {
        // Kept for postInvokeTxRetry and postInvokeCleanup instead of leaving the loop at once.
        throwable = th;

      }
      finally
      {

        if (null != wlcContext)
        {
          // set businessInterfaceClass on the ctx back to null
          wlcContext.setBusinessInterfaceClass(null);
        }

        // restore the previous state of the bean
        beanInstance.__WL_setMethodState(oldMethodState);
        AllowedMethodsHelper.popBean();
      }

      try
      {
        postInvokeTxRetry_return = super.postInvokeTxRetry(iw, throwable);
      }
      catch (Throwable th)
      {
        throwable = th;
        postInvokeTxRetry_return = false;
      }
    }
    while (postInvokeTxRetry_return);

    try
    {
      // Runs once after the loop with the last recorded throwable.
      super.postInvokeCleanup(iw, throwable);

      return retVal;

    }
    catch (Exception e)
    {
      if (e instanceof RemoteException)
      {
        throw (RemoteException) e;
      }
      if (e instanceof CorrespondenceServiceException)
      {
        throw (CorrespondenceServiceException)e;
      }
      throw
        new UnexpectedException("Unexpected exception in " +
          "gov.va.vba.framework.services.ejb.CorrespondenceSessionEJB.generatePDF():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }

  /**
   * Returns a handle for this business object by delegating to the superclass with the dedicated
   * descriptor, without the invoke and retry sequence the business methods use.
   */
  public BusinessHandle _WL_getBusinessObjectHandle() throws RemoteException
  {
    return super.getBusinessObjectHandle(md_eo__WL_getBusinessObjectHandle);
  }

  protected String getImplementedBusinessInterfaceName()
  {
    // Reports the remote interface name, the same class placed on the bean context during calls.
    return CorrespondenceServiceRemote.class.getName();
  }
}
