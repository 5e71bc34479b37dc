/*
 * Provides fixed JSON payloads as Kotlin raw strings, one function per response shape: a client
 * profile with contracts, a single contract, a contract with a yearly chart, two calculator
 * results and three claim records. Nothing is parsed or stored here; each call only returns text
 * for whatever reads that shape. Several keys recur across functions, such as account blocks with
 * vznos, invest and all, requisites blocks and statusMap lists. Their value types are not always
 * the same, so a parser fed several of these payloads has to accept each variant shown.
 */
package ru.elrorel.npfalliance.android.common

/**
 * Declared as a Kotlin object, so there is a single instance with no state, and each function
 * returns its literal unchanged. None of the texts contain a dollar sign, so no string template is
 * expanded. A dollar sign added inside these raw strings would be read as interpolation unless
 * written as ${'$'}.
 */
object Mock {

    fun personalDataJson() =
        """
        {
            "snils": "11122233344",
            "lastName": "ИВАНОВ",
            "firstName": "ИВАН",
            "secondName": "ИВАНОВИЧ",
            "lastNameBirth": "ИВАНОВ",
            "firstNameBirth": "ИВАН",
            "secondNameBirth": "ИВАНОВИЧ",
            "birthdate": "20.04.1980",
            "sex": "M",
            "document": {
                "series": "0000",
                "number": "000000",
                "date": "22.04.2015",
                "issue": "ОТДЕЛЕНИЕМ УФМС РОССИИ ПО ГОР. МОСКВЕ ПО РАЙОНУ ДОРОГОМИЛОВО",
                "subdiv": "770-062"
            },
            "addressBirth": "Г ГОРОД",
            "addressReg": "000000, Г ГОРОД, УЛ ПРИМЕРНАЯ, Д 1, КВ 1",
            "addressKorr": "000000, Г ГОРОД, УЛ ПРИМЕРНАЯ, Д 1, КВ 1",
            "inn": "000000000000",
            "phone": "70000000001",
            "email": "ivanov@mail.example",
            "profitability": {
                "OPS": "6,38",
                "NPO": "9,3",
                "year": "2022"
            },
            "notifUnreadCount": 1,
            "notification": null,
            "contracts": [{
                "idSharer": 15621,
                "contractNumber": "ОПС-111-222-333 44",
                "signDate": "22.04.2015",
                "closeDate": null,
                "type": "I",
                "description": "Обязательное пенсионное страхование",
                "schemaType": "ОПС",
                "investor": "Иванов Иван Иванович",
                "sharer": "Иванов Иван Иванович",
                "program": "P",
                "hashtag": "накопления по ОПС",
                "download": false,
                "payable": false,
                "account": {
                    "vznos": 76957247,
                    "invest": 64697555,
                    "all": 141654802
                },
                "pension": null,
                "termMin": null,
                "termMax": null
            }, {
                "idSharer": 154280,
                "contractNumber": "НПО-111-222-333 44",
                "signDate": "22.04.2015",
                "closeDate": null,
                "type": "P",
                "description": "Негосударственное пенсионное обеспечение",
                "schemaType": "НПО Личный",
                "investor": "Иванов Иван Иванович",
                "sharer": "Иванов Иван Иванович",
                "program": "P",
                "hashtag": "накопления по НПО",
                "download": false,
                "payable": true,
                "account": {
                    "vznos": 570245614,
                    "invest": 36605188,
                    "all": 606850802
                },
                "pension": null,
                "termMin": 1,
                "termMax": 25
            }, {
                "idSharer": 152822,
                "contractNumber": "NPO-111-222-333-44",
                "signDate": "22.04.2015",
                "closeDate": null,
                "type": "P",
                "description": "Негосударственное пенсионное обеспечение",
                "schemaType": "НПО Личный",
                "investor": "Иванов Иван Иванович",
                "sharer": "Иванов Иван Иванович",
                "program": "C",
                "hashtag": "личные взносы",
                "download": true,
                "payable": true,
                "account": {
                    "vznos": 39500000,
                    "invest": 940907,
                    "all": 40440907
                },
                "pension": null,
                "termMin": 5,
                "termMax": 25
            }, {
                "idSharer": 152836,
                "contractNumber": "NPO-111-222-333-44-V",
                "signDate": "22.04.2015",
                "closeDate": null,
                "type": "V",
                "description": "Негосударственное пенсионное обеспечение",
                "schemaType": "НПО Вестинг",
                "investor": "ПАО РОСТЕЛЕКОМ",
                "sharer": "Иванов Иван Иванович",
                "program": "C",
                "hashtag": "взносы работодателя",
                "download": true,
                "payable": false,
                "account": {
                    "vznos": 56216440,
                    "invest": 1125498,
                    "all": 57341938
                },
                "pension": null,
                "termMin": 5,
                "termMax": 25
            }],
            "offers": [{
                "type": "IPD",
                "program": "P",
                "show": false
            }],
            "petitions": ["PET_N", "FORM", "PET_2NDFL", "PET_CTC", "PET_CBR"],
            "infoSMS": true,
            "infoChannel": "LK"
        }            
        """

    /**
     * Returns one contract object with the same keys as the entries in personalDataJson's
     * contracts array, but here signDate is an integer rather than a dd.MM.yyyy string. A model
     * reading both payloads therefore has to cope with either type for that key. The idSharer
     * 152822 and the account block match the third contract of personalDataJson, where 39500000 +
     * 940907 = 40440907. The contractNumber here carries an extra slash-separated suffix that the
     * profile entry lacks.
     */
    fun contactDataJson() =
        """
        {
            "idSharer": 152822,
            "contractNumber": "NPO-111-222-333-44/57-42-34-67",
            "signDate": 1571691600,
            "closeDate": null,
            "type": "P",
            "description": "Негосударственное пенсионное обеспечение",
            "schemaType": "НПО Личный",
            "investor": "Иванов Иван Иванович",
            "sharer": "Иванов Иван Иванович",
            "program": "C",
            "hashtag": "личные взносы",
            "download": true,
            "payable": true,
            "account": {
                "vznos": 39500000,
                "invest": 940907,
                "all": 40440907
            },
            "pension": null,
            "termMin": 5,
            "termMax": 25
        }
        """

    /**
     * Returns a contract with petitions and a chart but without the program and hashtag keys seen
     * in personalDataJson, so those fields must be optional in any shared model. The chart has
     * twelve rows, one per year from 2011 to 2022 in ascending order. Each row keeps all = vznos +
     * invest, for example 62916884 + 9256161 = 72173045 for 2013. The first two rows are all
     * zeros. The last row repeats the account block exactly, so code drawing the chart and code
     * showing the balance give the same final figure.
     */
    fun contractInfoModel() =
        """
        {
            "idSharer": 15621,
            "contractNumber": "ОПС-111-222-333 44",
            "signDate": "25.08.2022",
            "closeDate": null,
            "type": "I",
            "description": "Обязательное пенсионное страхование",
            "schemaType": "ОПС",
            "investor": "Иванов Иван Иванович",
            "sharer": "Иванов Иван Иванович",
            "download": false,
            "payable": false,
            "account": {
                "vznos": 76957247,
                "invest": 64697555,
                "all": 141654802
            },
            "pension": null,
            "termMin": null,
            "termMax": null,
            "petitions": ["PET_CBR", "PET_2NDFL", "FORM"],
            "chart": [{
                "year": 2011,
                "vznos": 0,
                "invest": 0,
                "all": 0
            }, {
                "year": 2012,
                "vznos": 0,
                "invest": 0,
                "all": 0
            }, {
                "year": 2013,
                "vznos": 62916884,
                "invest": 9256161,
                "all": 72173045
            }, {
                "year": 2014,
                "vznos": 57331678,
                "invest": 15527332,
                "all": 72859010
            }, {
                "year": 2015,
                "vznos": 57331678,
                "invest": 24051835,
                "all": 81383513
            }, {
                "year": 2016,
                "vznos": 64957247,
                "invest": 32809859,
                "all": 97767106
            }, {
                "year": 2017,
                "vznos": 67357247,
                "invest": 39854449,
                "all": 107211696
            }, {
                "year": 2018,
                "vznos": 69757247,
                "invest": 44667183,
                "all": 114424430
            }, {
                "year": 2019,
                "vznos": 72157247,
                "invest": 55915909,
                "all": 128073156
            }, {
                "year": 2020,
                "vznos": 74557247,
                "invest": 64231118,
                "all": 138788365
            }, {
                "year": 2021,
                "vznos": 75757247,
                "invest": 64663367,
                "all": 140420614
            }, {
                "year": 2022,
                "vznos": 76957247,
                "invest": 64697555,
                "all": 141654802
            }]
        }
        """

    /**
     * Returns a calculator result for type C, where input carries only calcContribution and both
     * calcPensionNPO and calcPensionOPS are null. The output contribution block repeats period,
     * sum and yearStart from the input and adds yearEnd. The output pension block repeats
     * paymentPeriod and size and adds appointmentDate, but it has no type key although the input
     * pension has one. Birthdate and appointmentDate are integers rather than date strings. A
     * reader of this shape must tolerate nulls in the input branches that the chosen type does not
     * use.
     */
    fun contributionResultJson() =
        """
        {
            "input": {
                "type": "C",
                "sex": "M",
                "birthdate": 485553600,
                "calcPensionNPO": null,
                "calcPensionOPS": null,
                "calcContribution": {
                    "pensionAge": 60,
                    "contribution": {
                        "period": 12,
                        "sum": 0,
                        "yearStart": 2023
                    },
                    "pension": {
                        "type": "LIFE",
                        "paymentPeriod": 12,
                        "size": -100
                    }
                }
            },
            "contribution": {
                "period": 12,
                "sum": 0,
                "yearStart": 2023,
                "yearEnd": 2045
            },
            "pension": {
                "paymentPeriod": 12,
                "size": -100,
                "appointmentDate": 2379877200
            }
        }            
        """

    /**
     * Returns a calculator result for type AB, the reverse of contributionResultJson:
     * calcPensionNPO and calcPensionOPS are filled and calcContribution is null. The output holds
     * npo and ops blocks instead of top-level contribution and pension, so one result model
     * covering both payloads needs all four as optional. Balance blocks use the key contribution
     * where account blocks elsewhere use vznos, and still keep all = contribution + invest, for
     * example 142000000 + 64438483 = 206438483. The OPS contribution of 1000000000 equals the
     * input calcPensionOPS balance.
     */
    fun pensionResultJson() =
        """
        {
            "input": {
                "type": "AB",
                "sex": "M",
                "birthdate": 485553600,
                "calcPensionNPO": {
                    "pensionAge": 60,
                    "contribution": {
                        "period": 12,
                        "sum": 500000
                    },
                    "contributionEmpl": {
                        "period": 12,
                        "sum": 1000000
                    },
                    "contributionEmplAdd": {
                        "period": 1,
                        "sum": 2500000
                    },
                    "balance": 10000000,
                    "pension": {
                        "type": "LIFE",
                        "paymentPeriod": 12
                    }
                },
                "calcPensionOPS": {
                    "balance": 1000000000
                },
                "calcContribution": null
            },
            "npo": {
                "balanceNPO": {
                    "personal": {
                        "contribution": 142000000,
                        "invest": 64438483,
                        "all": 206438483
                    },
                    "employer": {
                        "contribution": 256080000,
                        "invest": 106906587,
                        "all": 362986587
                    },
                    "employerAdd": {
                        "contribution": 50925000,
                        "invest": 20701692,
                        "all": 71626692
                    }
                },
                "pension": {
                    "type": "LIFE",
                    "paymentPeriod": 12,
                    "size": 3535162,
                    "appointmentDate": 2379877200
                }
            },
            "ops": {
                "balanceOPS": {
                    "contribution": 1000000000,
                    "invest": 933199442,
                    "all": 1933199442
                },
                "pension": {
                    "type": "LIFE",
                    "paymentPeriod": 12,
                    "size": 7322725,
                    "appointmentDate": 2379877200
                }
            }
        }            
        """

    /**
     * Returns a claim whose status WORK is one of the codes in statusMap, which pairs each code
     * with its display name. Code that shows a status label would look the code up in that list.
     * The client is null and comments is an empty array, so both cases must be handled. These
     * files entries have no mimeType key, unlike claimInfo1, so that field has to be optional. The
     * id is a long hexadecimal string here but a short numeric string in the other claims, so it
     * can only be treated as an opaque string.
     */
    fun claimInfo() =
        """
        {
                "id": "401579781111d7f4924167a67911840dbc8bb6400774f2cc373d6a8a0646db56",
                "type": "CLAIM",
                "status": "WORK",
                "statusMap": [{
                    "code": "WORK",
                    "name": "В работе"
                }, {
                    "code": "DONE",
                    "name": "Обработана"
                }],
                "dateCreated": 1666181524,
                "title": "Заявка на заключение договора ОПС № 284",
                "client": null,
                "files": [{
                    "id": "8bacff6efce5800dea3e3d4191f48df25540f537cbadac039c8ddc3397de1280",
                    "filename": "Robin-Williams-Photographer.jpg",
                    "type": "Паспорт (1-ая страница)"
                }, {
                    "id": "bcb3be0f14a070b340b1fb74c7a8e8aafc494ad4a7b04867174b1477c2c431c8",
                    "filename": "robin-williams.jpg",
                    "type": "Паспорт (прописка/регистрация)"
                }, {
                    "id": "3d9c56df64498e69b01884f6937fb097b13237da5f26e104e19ce9720b8f7fe9",
                    "filename": "изображение_viber_2019-12-30_15-11-28.png",
                    "type": "СНИЛС"
                }],
                "comments": []
            }
        """

    /**
     * Returns a PET_N claim whose status AGREEMENT_SIGNING is the second of four statusMap
     * entries, so the list is longer than the two-step lists in the other claims. The client
     * passport date is an integer, whereas the document date in personalDataJson is a string. The
     * petN block adds bank requisites, a single numeric contract id and a term of 4, which lies
     * within termMin 1 and termMax 25. Those same limits appear on the second contract of
     * personalDataJson. The one comment has isFundAnswer set to true and a null file.
     */
    fun claimInfo1() =
        """
            {
                "id": "396485",
                "type": "PET_N",
                "appNumber": "",
                "status": "AGREEMENT_SIGNING",
                "statusMap": [{
                        "code": "SIGNED",
                        "name": "В работе"
                    },
                    {
                        "code": "AGREEMENT_SIGNING",
                        "name": "Подписание соглашения"
                    },
                    {
                        "code": "AGREEMENT_PROCESSING",
                        "name": "Обработка соглашения"
                    },
                    {
                        "code": "DONE",
                        "name": "Обработано"
                    }
                ],
                "dateCreated": 1668676441,
                "title": "Заявление на назначение негосударственной пенсии № EOFL-027189-11/2022",
                "client": {
                    "lastName": "Петрова",
                    "firstName": "Анна",
                    "secondName": "Сергеевна",
                    "birthdate": 619909200,
                    "passport": {
                        "series": "1111",
                        "number": "111111",
                        "date": 1569790800,
                        "issue": "ГУ МВД РОССИИ ПО Г. МОСКВЕ",
                        "subdiv": "770-016"
                    },
                    "snils": "22233344455",
                    "phone": "70000000002"
                },
                "files": [{
                        "id": "136240489",
                        "filename": "OGGDFAQi.png",
                        "mimeType": "",
                        "type": "Паспорт (1-ая страница)"
                    },
                    {
                        "id": "136240490",
                        "filename": "OGGDFAQi.png",
                        "mimeType": "",
                        "type": "Паспорт (прописка/регистрация)"
                    },
                    {
                        "id": "136240491",
                        "filename": "OGGDFAQi.png",
                        "mimeType": "",
                        "type": "СНИЛС"
                    }
                ],
                "comments": [{
                    "author": "Комментарий Фонда",
                    "text": "Соглашение о пенсионных выплатах сформировано. Скачайте его образец для ознакомления.",
                    "file": null,
                    "date": 1668677220,
                    "isFundAnswer": true
                }],
                "petN": {
                    "requisites": {
                        "bankName": "АО «Тинькофф Банк»",
                        "accountPersonal": "30101810145250000974",
                        "accountCorrespondent": "30101810145250000974",
                        "bic": "044525974",
                        "inn": "7710140679"
                    },
                    "contract": 161029,
                    "term": 4,
                    "termMin": 1,
                    "termMax": 25,
                    "periodicity": "MONTHLY",
                    "downloadAgreement": true
                }
            }
        """

    /**
     * Returns a PET_CBR claim with status DONE, the last of its two statusMap codes. files is null
     * here rather than an empty array, so that field must be nullable as well as possibly empty.
     * The petCBR block reuses the requisites shape of petN but holds contracts as an array of ids
     * instead of a single contract number. PET_N and PET_CBR both appear in the petitions list of
     * personalDataJson, so each claim type listed there has a matching detail payload among these
     * functions.
     */
    fun claimInfoCBR() =
        """
            {
                "id": "396048",
                "type": "PET_CBR",
                "appNumber": "",
                "status": "DONE",
                "statusMap": [{
                    "code": "WORK",
                    "name": "В работе"
                }, {
                    "code": "DONE",
                    "name": "Обработан"
                }],
                "dateCreated": 1667986096,
                "title": "Заявление на изменение банковских реквизитов № EOFL-026966-11/2022",
                "client": {
                    "lastName": "Сидоров",
                    "firstName": "Петр",
                    "secondName": "Павлович",
                    "birthdate": 485557200,
                    "passport": {
                        "series": "2222",
                        "number": "222222",
                        "date": 1116795600,
                        "issue": "ОВД ЗАДНЕПРОВСКОГО РАЙОНА Г. СМОЛЕНСКА",
                        "subdiv": "672-003"
                    },
                    "snils": "33344455566",
                    "phone": "70000000003"
                },
                "files": null,
                "comments": [{
                    "author": "Комментарий Фонда",
                    "text": "Заявление аннулировано. Документ находился в статусе Заполнение 7 дней и более",
                    "file": null,
                    "date": 1668546061,
                    "isFundAnswer": true
                }],
                "petCBR": {
                    "requisites": {
                        "bankName": "ПАО ЧЕЛИНДБАНК",
                        "accountPersonal": "04711111111111111111",
                        "accountCorrespondent": "30101810400000000711",
                        "bic": "047501711",
                        "inn": "7453002182"
                    },
                    "contracts": [150778]
                }
            }
        """

}
